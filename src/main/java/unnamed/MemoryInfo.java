/*
 * Memory snapshot built from total and used amounts, which derives the free amount and the used
 * share.
 */
package unnamed;

import java.io.Serializable;

public class MemoryInfo implements Serializable {
    public int percent;
    public long availableMemory;
    public long usedMemory;
    public long totalMemory;

    public MemoryInfo(long totalMemory, long usedMemory) {
        this.totalMemory = totalMemory;
        this.usedMemory  = usedMemory;
        this.availableMemory = totalMemory - usedMemory;
        // Used share truncated to a whole percent; for example, 3000 used of 4000 gives 75.
        this.percent = (int)(usedMemory * 100f / totalMemory);
    }

    public int getPercent() {
        return percent;
    }
}
