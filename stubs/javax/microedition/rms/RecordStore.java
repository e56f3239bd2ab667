/*
 * Replacement for the phone's MIDP record store. Each store is kept in one file in the folder that
 * the system property midp.rms.dir names (default: rms, in the working folder), so what is written
 * survives a restart. Record ids start at 1 in a new store and are never reused. A store opened
 * several times is one instance, and it stays open until it is closed as many times.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RecordStore {

    private static final String SUFFIX = ".rms";
    private static final Map<String, RecordStore> OPEN = new HashMap<>();

    private final File file;
    private final TreeMap<Integer, byte[]> records = new TreeMap<>();
    private int nextId = 1;
    private int openCount;

    private RecordStore(File file) {
        this.file = file;
    }

    private static File folder() {
        return new File(System.getProperty("midp.rms.dir", "rms"));
    }

    private static File fileOf(String name) {
        return new File(folder(), name + SUFFIX);
    }

    public static RecordStore openRecordStore(String name, boolean create)
            throws RecordStoreException {
        File file = fileOf(name);
        RecordStore rs = OPEN.get(file.getAbsolutePath());
        if (rs == null) {
            rs = new RecordStore(file);
            if (file.exists()) {
                rs.load();
            } else if (create) {
                rs.save();
            } else {
                throw new RecordStoreException("no record store " + name);
            }
            OPEN.put(file.getAbsolutePath(), rs);
        }
        rs.openCount++;
        return rs;
    }

    public void closeRecordStore() throws RecordStoreException {
        checkOpen();
        if (--openCount == 0) {
            OPEN.remove(file.getAbsolutePath());
        }
    }

    /** The names of the stores, or null when there is none. */
    public static String[] listRecordStores() {
        String[] files = folder().list((dir, n) -> n.endsWith(SUFFIX));
        if (files == null || files.length == 0) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            files[i] = files[i].substring(0, files[i].length() - SUFFIX.length());
        }
        return files;
    }

    public static void deleteRecordStore(String name) throws RecordStoreException {
        File file = fileOf(name);
        if (OPEN.containsKey(file.getAbsolutePath())) {
            throw new RecordStoreException("record store " + name + " is open");
        }
        if (!file.delete()) {
            throw new RecordStoreException("no record store " + name);
        }
    }

    public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
        checkOpen();
        byte[] copy = new byte[numBytes];
        System.arraycopy(data, offset, copy, 0, numBytes);
        int id = nextId++;
        records.put(id, copy);
        save();
        return id;
    }

    public int getNumRecords() throws RecordStoreException {
        checkOpen();
        return records.size();
    }

    public int getRecordSize(int recordId) throws RecordStoreException {
        return record(recordId).length;
    }

    /** Copies the record into buffer from offset on and returns its length. */
    public int getRecord(int recordId, byte[] buffer, int offset) throws RecordStoreException {
        byte[] data = record(recordId);
        System.arraycopy(data, 0, buffer, offset, data.length);
        return data.length;
    }

    public void deleteRecord(int recordId) throws RecordStoreException {
        record(recordId);
        records.remove(recordId);
        save();
    }

    private byte[] record(int recordId) throws RecordStoreException {
        checkOpen();
        byte[] data = records.get(recordId);
        if (data == null) {
            throw new RecordStoreException("no record " + recordId);
        }
        return data;
    }

    private void checkOpen() throws RecordStoreException {
        if (openCount == 0) {
            throw new RecordStoreException("record store not open");
        }
    }

    /** The file holds the next id, the number of records, then each record's id, length and bytes. */
    private void load() throws RecordStoreException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            nextId = in.readInt();
            for (int n = in.readInt(); n > 0; n--) {
                int id = in.readInt();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                records.put(id, data);
            }
        } catch (IOException e) {
            throw new RecordStoreException("cannot read " + file + ": " + e);
        }
    }

    private void save() throws RecordStoreException {
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(nextId);
            out.writeInt(records.size());
            for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
                out.writeInt(e.getKey());
                out.writeInt(e.getValue().length);
                out.write(e.getValue());
            }
        } catch (IOException e) {
            throw new RecordStoreException("cannot write " + file + ": " + e);
        }
    }
}
