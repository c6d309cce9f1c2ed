/*
 * Stand-in for the CMS: serves the app's configuration (its modules and their settings) from
 * stubs/data/configuration.json, valid for five minutes.
 */
package fr.zenberel.stubs;

final class CmsApi {

    private CmsApi() {
    }

    static void register(StubServer stub) {
        stub.route("GET", "/apps/(\\d+)/configuration", request -> StubServer.Response.json(
                StubServer.readJson("configuration.json")).expiresIn(300));
    }
}
