package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 安装标识: a random token made on first use and kept in SharedPreferences.
 */
public class Tokens {

    public static synchronized String token(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_token", Context.MODE_PRIVATE);
        String token = prefs.getString("tk", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("tk", token).commit();
        }
        return token;
    }
}
