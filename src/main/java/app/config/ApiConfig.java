/*
 * Empty ConfigRef that ApiClients hands to ConfigCallback for the config request.
 */
package app.config;

import app.config.net.ConfigRef;

public final class ApiConfig implements ConfigRef<Object> {

}
