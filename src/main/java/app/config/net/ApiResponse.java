/*
 * An empty generic type that Gson fills from ConfigApi responses.
 */
package app.config.net;

public class ApiResponse<T> {
}
