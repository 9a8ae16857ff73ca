package app.config.net;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 配置接口
 */
public interface ConfigApi {

    /**
     * 获取 IP 配置
     */
    @GET("/api/v1/config/ip")
    Call<ApiResponse<Object>> fetchIpConfig();

}
