/*
 * Implements an open-addressing hash set. add scrambles each hash with a multiplicative constant,
 * folds the high bits down and masks the result to a power-of-two table, then probes slot by slot
 * until it finds an equal item or an empty slot. When size reaches three quarters of the table
 * length, the table doubles and each stored item is re-inserted. shiftEntries deletes the entry at
 * a given slot by pulling later entries of the same cluster back into the gap, so a probe from
 * each remaining item's home slot still reaches it.
 */
package collections;

public final class ObjectHashSet<T> {

    public ObjectHashSet() {
        // This rounds 15 up to a power of two: numberOfLeadingZeros(14) is 28 and 32 - 28 = 4, so
        // i = 16, giving mask 15 and threshold 12.
        int i = 1 << (32 - Integer.numberOfLeadingZeros(15 - 1));
        this.mask = i - 1;
        this.threshold = (int) ((float) i * 0.75f);
        this.table = (T[]) new Object[i];
    }

    public T[] table;

    public int size;
    public int mask;
    public int threshold;

    /**
     * The item must not be null, because its hashCode is called directly.
     */
    public final void add(Object item) {
        T k = null;
        final T[] table = this.table;
        // multiplicative hashing spreads the hash bits before masking
        int hash = item.hashCode() * -1640531527;
        // The loop starts at the masked hash and wraps through the mask. It breaks only on an
        // equal item or an empty slot, and the threshold keeps empty slots available.
        for (int i = mask & (hash ^ hash >>> 16); ; i = ++i & mask) {
            Object collidingItem = table[i];
            if (collidingItem != null) {
                if (collidingItem.equals(item)) { // duplicate found
                    break;
                } else {
                    continue;
                }
            } else { // new item, allocate
                table[i] = (T) item;

                // For example, the 12th distinct item in a 16-slot table makes size 12 >= 12, so
                // the table grows to 32 slots with threshold 24.
                if (++this.size >= this.threshold) {
                    // after adding a new element, if number of occupied slots
                    // reaches the threshold then rescale
                    final Object[] localTable = this.table;

                    final int newLen = localTable.length << 1;
                    mask = newLen - 1;

                    threshold = (int) ((float) newLen * 0.75f);

                    final Object[] newTable = new Object[newLen];

                    // re-insert all items into the empty array
                    final int localMask = newLen - 1;

                    // The loop copies exactly size items, scanning the old table downward from its
                    // end and skipping empty slots; size already counts the item just placed in
                    // the old table.
                    int newTableItemsToCopy = size;
                    int localTableCapacityCounter = localTable.length;
                    while (newTableItemsToCopy-- != 0) {
                        do {
                            k = (T) localTable[--localTableCapacityCounter];
                        } while (k == null);

                        int h = k.hashCode() * -1640531527;
                        int pos = localMask & (h ^ h >>> 16);
                        // On a collision it probes forward in the new table; no equality check is
                        // needed because the old table held no duplicates.
                        if (newTable[pos] != null) {
                            while (newTable[pos = ++pos & localMask] != null) ;
                        }

                        newTable[pos] = localTable[localTableCapacityCounter];
                    }
                    this.table = (T[]) newTable;
                }
                break;
            }
        }
    }

    /**
     * The caller passes the slot to clear with the current mask and table; size drops by one
     * before the gap is filled.
     */
    public final void shiftEntries(int index, int mask, Object[] table) {
        size--;

        while (true) {
            for (int remove = (index + 1) & mask; ; remove = ++remove & mask) {
                Object hole = table[remove];
                if (hole != null) {
                    int h = hole.hashCode() * -1640531527;
                    int i = mask & (h ^ h >>> 16);
                    // The entry at remove moves into the gap only if its home slot i does not lie
                    // cyclically between the gap and remove. For example, with index 5, remove 7
                    // and i 6, the test is false and the entry stays, because a probe from 6 still
                    // reaches it.
                    if ((index <= remove) ? ((index >= i) || (i > remove))
                            : ((index >= i) && (i > remove))) {
                        table[index] = hole;
                        index = remove;
                        break;
                    }
                } else {
                    // An empty slot ends the cluster, so the current gap becomes its final empty
                    // slot.
                    table[index] = null;
                    return;
                }
            }
        }
    }
}
