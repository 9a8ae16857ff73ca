package app.config.net;

import j.b;
import annotation.http.f_2;

/**
 * 配置接口
 */
public interface ConfigApi {

    /**
     * 获取 IP 配置
     */
    @f_2("/api/v1/config/ip")
    b<ApiResponse<Object>> fetchIpConfig();

}
