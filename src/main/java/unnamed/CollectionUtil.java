package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 *
 * collection util
 */
public class CollectionUtil
{
    /**
     * get first value from collection.
     * if collection is empty or null, return null
     *
     * @param coll collection to get first value from
     *
     * @return first value
     */
    public static <V> V firstOrNull(Collection<V> coll)
    {
        V ret = null;

        if (coll != null && coll.size() > 0)
        {
            Iterator<V> iter = coll.iterator();
            if (iter.hasNext())
            {
                ret = iter.next();
            }
        }

        return ret;
    }
}
