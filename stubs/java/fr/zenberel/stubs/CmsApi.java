/*
 * Stand-in for the CMS: serves the app's configuration (its modules and their settings) from
 * stubs/data/configuration.json, valid for five minutes.
 */
package fr.zenberel.stubs;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

final class CmsApi {

    private CmsApi() {
    }

    static void register(StubServer stub) {
        stub.route("GET", "/apps/(\\d+)/configuration", request -> StubServer.Response.json(new JSONObject(
                new String(Files.readAllBytes(StubServer.dataFile("configuration.json").toPath()),
                        StandardCharsets.UTF_8))).expiresIn(300));
    }
}
