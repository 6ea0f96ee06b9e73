/*
 * Plain field holder for an asset's URL, path, sizes, times, status and etag.
 */
package records;

public final class AssetRecord {
	public long total;
	public long downloaded;
	public long lastAccess;
	public String url;
	public String path;
	public long startTime;
	public long endTime;
	public int status;
	public String etag;
}
