/*
 * Keeps string key/value pairs in the "counter" record store, with each record holding the text
 * #key#value. readValue scans every record for the #key# marker and returns the text after it.
 * writeValue rewrites every matching record, or appends a new record when none matched. Each call
 * opens and closes the store itself, so callers need no set-up and no call order.
 */
package Calleria;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreHelper {

    private static RecordStore recordStore = null;

    private static String storeName = "counter";

    private RecordStoreHelper() {
    }

    public static String readValue(String profileName) {
        String value = "";
        try {
            // Opening with create set to true makes an empty store on first use. A missing key
            // therefore gives the empty string, while a store error gives null.
            recordStore = RecordStore.openRecordStore(storeName, true);
            // The loop assumes record IDs run from 1 to getNumRecords with no gaps. If several
            // records match, the last one wins. Example: the record "#HighScore#42" with key
            // HighScore gives "42".
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String marker = "#" + profileName + "#";

                String record = new String(recordStore.getRecord(i));  //Get record
                int markerIndex = record.indexOf(marker);
                if (markerIndex >= 0) {                //This is the record
                    value = record.substring(record.indexOf(marker) + marker.length());
                }
            }
            recordStore.closeRecordStore();
        } catch (RecordStoreException ex) {

            return null;
        }
        return value;
    }

    public static String writeValue(String profileName, String value) {
        String update = "";
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);

            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String marker = "#" + profileName + "#";
                String record = new String(recordStore.getRecord(i));  //Get record
                int markerIndex = record.indexOf(marker);
                if (markerIndex >= 0) {                //This is the record
                    update = "#" + profileName + "#" + value;
                    // Every matching record is overwritten with the full #key#value text, not only
                    // the first one.
                    recordStore.setRecord(i, update.getBytes(), 0, update.getBytes().length);
                }
            }
            recordStore.closeRecordStore();
            // update keeps its initial empty literal only when no record matched, and that case
            // triggers the append.
            if (update == "") {
                appendRecord(profileName, value);
            }
        } 
        catch(RecordStoreException e) {
            // The caller gets the store's error message, or an empty string on success.
            return e.getMessage();
        }

        return "";
    }

    private static String appendRecord(String profileName, String value) {
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            String rec = "#" + profileName + "#" + value;
            recordStore.addRecord(rec.getBytes(), 0, rec.getBytes().length);
            recordStore.closeRecordStore();
        } 
        catch(RecordStoreException e) {
		
            return e.getMessage();
        }
        return "";
    }

}
