/*
 * Stand-in for the Base64 decoder the app names codec.Base64Decoder: hands on to the platform's
 * android.util.Base64.
 */
package codec;

import android.util.Base64;

public class Base64Decoder {

    public byte[] decode(String data) throws Exception {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
