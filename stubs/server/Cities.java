package server;

import static server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The city list of the city picker (the city info of the route form is in Routes). */
final class Cities {
    final JsonArray all;

    Cities(StandInServer s) {
        all = s.catalogue.getAsJsonArray("cities");
        s.on("/app/cities/index", r -> {
            JsonArray cities = new JsonArray();
            for (JsonElement c : all) {
                cities.add(obj("id", s(c.getAsJsonObject(), "id"), "name", s(c.getAsJsonObject(), "name")));
            }
            JsonObject out = ok("", null);
            out.add("cities", cities);
            return out;
        });
    }

    JsonObject byName(String name) {
        for (JsonElement c : all) {
            if (s(c.getAsJsonObject(), "name").equals(name.trim())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }
}
