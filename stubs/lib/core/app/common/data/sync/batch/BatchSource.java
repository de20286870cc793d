// Stand-in for the maker's sync library (server sync batches): a type parameter of SyncManager.
package lib.core.app.common.data.sync.batch;

/** A type of the sync library; nothing is built from it on this machine. */
public interface BatchSource {
}
