package app.remedy.ui;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The app's asset files, and what the Cipher's key is made from. */
public class AppData {

    /** Reads an asset, e.g. rep/<link>.d or books/<link>.d, whole. */
    public static byte[] readAsset(Context context, String fileName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A failed open or read is only logged; the caller then gets the bytes read so far, or an
        // empty array if the asset could not be opened.
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes.toByteArray();
    }

    /** The secret the Cipher's key is made from. */
    public static String cipherSecret() {
        // Changing this or the salt changes the key, so records stored under the old key no longer
        // decrypt.
        return "HomeoAssistant.patientRecords";
    }

    /** The salt the Cipher's key is made from. */
    public static String cipherSalt() {
        return "welvitia";
    }
}
