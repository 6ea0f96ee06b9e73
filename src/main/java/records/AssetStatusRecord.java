/*
 * Plain field holder for a key-value entry with type, size, tag and timestamps.
 */
package records;

public final class AssetStatusRecord {
	public String key;
	public String value;
	public int type;
	public long createdAt;
	public long size;
	public String tag;
	public long expiresAt;
}
