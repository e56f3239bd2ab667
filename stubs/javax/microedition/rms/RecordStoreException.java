/*
 * Replacement for the phone's MIDP record store: any failure of a record store operation.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {

    public RecordStoreException(String message) {
        super(message);
    }
}
