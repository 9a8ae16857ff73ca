package converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import j.j_2;
import j.z;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class GsonConverterFactory extends j_2.a {

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Accepts every type and ignores the annotations; the adapter is whatever gson resolves for
     * the declared type.
     */
    @Override public j_2<?, RequestBody> a(Type type,
                                           Annotation[] parameterAnnotations, Annotation[] methodAnnotations, z retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override public j_2<ResponseBody, ?> b(Type type,
                                            Annotation[] annotations, z retrofit) {
        // Same lookup for responses, so no type is ever declined here.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
