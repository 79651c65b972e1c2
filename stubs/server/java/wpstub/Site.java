/*
 * Stand-in for the app's WordPress site (and its plugins), for tests and the local start:
 * the made-up content read from /wpstub/site.json.
 */
package wpstub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Content of the site: taxonomy terms, hikes, points of interest, activities, collections, users, pages. */
final class Site {
    String name = "";
    int min_version = 18000;
    int max_devices = 3;
    int token_ttl = 3600;
    List<Term> terms = new ArrayList<>();
    List<Poi> pois = new ArrayList<>();
    List<Hike> hikes = new ArrayList<>();
    List<Activity> activities = new ArrayList<>();
    List<Collection> collections = new ArrayList<>();
    List<WordPressServer.User> users = new ArrayList<>();
    Map<String, Page> pages = Map.of();

    static final class Term {
        long id;
        String taxonomy, name, slug, description = "";
        Map<String, String> meta;
    }

    static final class Poi {
        long id;
        String title, alternate_title = "", modified;
        int altitude;
        boolean active;
        double radius, lat, lon;
        List<Long> types = List.of();

        long modifiedMillis() {
            return modified == null ? 0 : Instant.parse(modified).toEpochMilli();
        }
    }

    static final class Hike {
        long id, area, difficulty, route;
        String slug, title, date, color, excerpt = "", content = "";
        int ascent, descent, dogs;
        double distance;
        boolean circular, reserved, map;
        List<Long> equipment = List.of(), alerts = List.of(), pois = List.of();
        double[][] track;

        int startAltitude() {
            return (int) track[0][2];
        }

        int maxAltitude() {
            double max = 0;
            for (double[] p : track) max = Math.max(max, p[2]);
            return (int) max;
        }

        /** Term ids grouped by taxonomy, in the order the embedded "wp:term" groups are served. */
        List<List<Long>> termGroups() {
            return List.of(List.of(area), List.of(difficulty), equipment, List.of(route), alerts);
        }
    }

    static final class Activity {
        long id;
        String slug, title, date, when, color, content = "";
        double price;
    }

    static final class Collection {
        long id;
        String name, slug, type;
        boolean geolocation;
        List<Long> items = List.of();
        List<Long> categories = List.of();
    }

    static final class Page {
        String title, content;
        boolean login;
    }

    /** REST base of each public taxonomy route under wp/v2, and its taxonomy name. */
    static final Map<String, String> TAXONOMIES = Map.of(
            "areas", "cnt_area", "difficulties", "cnt_hike_difficulty", "equipment", "cnt_equipment",
            "route-types", "cnt_route_type", "alerts", "cnt_alert", "poi-types", "cnt_poi_type",
            "user-categories", "cnt_user_category");

    static Site load() {
        try (InputStream in = WordPressServer.class.getResourceAsStream("/wpstub/site.json")) {
            if (in == null) throw new IllegalStateException("/wpstub/site.json not on the classpath");
            Site site = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Site.class);
            for (WordPressServer.User u : site.users) u.supporter = false;
            return site;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Term term(long id) {
        return find(terms, t -> t.id == id);
    }

    Poi poi(long id) {
        return find(pois, p -> p.id == id);
    }

    Hike hike(long id) {
        return find(hikes, h -> h.id == id);
    }

    Hike hikeBySlug(String slug) {
        return find(hikes, h -> h.slug.equals(slug));
    }

    Activity activity(long id) {
        return find(activities, a -> a.id == id);
    }

    Activity activityBySlug(String slug) {
        return find(activities, a -> a.slug.equals(slug));
    }

    WordPressServer.User user(String loginOrEmail) {
        return loginOrEmail == null ? null : find(users,
                u -> u.email.equalsIgnoreCase(loginOrEmail) || u.login.equalsIgnoreCase(loginOrEmail));
    }

    List<Term> taxonomy(String taxonomy) {
        List<Term> out = new ArrayList<>();
        for (Term t : terms) if (t.taxonomy.equals(taxonomy)) out.add(t);
        return out;
    }

    /** Term count as the site computes it: published objects carrying the term. */
    int count(Term t) {
        switch (t.taxonomy) {
            case "cnt_poi_type": return (int) pois.stream().filter(p -> p.types.contains(t.id)).count();
            case "cnt_user_category": return (int) users.stream().filter(u -> u.category == t.id).count();
            default: return (int) hikes.stream().filter(h -> h.termGroups().stream().anyMatch(g -> g.contains(t.id))).count();
        }
    }

    long poisModified() {
        return pois.stream().mapToLong(Poi::modifiedMillis).max().orElse(0) / 1000 * 1000;
    }

    private static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }
}
