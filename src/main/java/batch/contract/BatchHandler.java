/*
 * Empty marker interface typed over request and reply identity classes.
 */
package batch.contract;

public interface BatchHandler<Request extends DeviceIdentity, Reply extends DeviceIdentity> {

}
