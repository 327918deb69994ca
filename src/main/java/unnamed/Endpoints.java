package unnamed;

/**
 *
 * addresses of the stat server's upload services
 */
public class Endpoints
{
    /**
     * base url of the stat server, set by {@link StatServer#init}
     */
    static String baseUrl = "";

    public static String infoUrl()
    {
        return baseUrl + "/info";
    }

    public static String dataUrl()
    {
        return baseUrl + "/data";
    }

    public static String eventsUrl()
    {
        return baseUrl + "/events";
    }

    public static String newUserUrl()
    {
        return baseUrl + "/new_user";
    }

    public static String activeEventsUrl()
    {
        return baseUrl + "/active";
    }
}
