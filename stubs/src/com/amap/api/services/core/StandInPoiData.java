// Stand-in for AMap's search services (not served here; not an AMap class): the place data the
// stand-in services answer from, and their helpers. The data is read once from the tab-separated
// file named by system property "standin.poi.file" (default "stubs/poi/pois.tsv", relative to the
// working directory): name, address, district, city, citycode, province, lat, lng, type.
// Answers are delivered on the main looper, like AMap's async calls.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StandInPoiData {

    public static final class Row {
        public final String name;
        public final String address;
        public final String district;
        public final String city;
        public final String cityCode;
        public final String province;
        public final double lat;
        public final double lng;
        public final String type;

        Row(String[] f) {
            name = f[0];
            address = f[1];
            district = f[2];
            city = f[3];
            cityCode = f[4];
            province = f[5];
            lat = Double.parseDouble(f[6]);
            lng = Double.parseDouble(f[7]);
            type = f.length > 8 ? f[8] : "";
        }

        /** Province, city and district as AMap writes them, e.g. "四川省成都市青羊区". */
        public String fullDistrict() {
            String pc = province.equals(city) ? city : province + city;
            return pc + district;
        }

        public PoiItem toPoiItem() {
            return new PoiItem(this, "");
        }

        public PoiItem toPoiItem(String direction) {
            return new PoiItem(this, direction);
        }
    }

    private static List<Row> rows;

    private StandInPoiData() {
    }

    /** Posts a listener call to the main looper. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static synchronized List<Row> rows() {
        if (rows == null) {
            rows = load();
        }
        return rows;
    }

    private static List<Row> load() {
        List<Row> list = new ArrayList<>();
        File file = new File(System.getProperty("standin.poi.file", "stubs/poi/pois.tsv"));
        if (!file.isFile()) {
            Log.w("StandInPoiData", "POI file not found: " + file.getAbsolutePath());
            return list;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                if (f.length >= 8) {
                    list.add(new Row(f));
                }
            }
        } catch (Exception e) {
            Log.w("StandInPoiData", "cannot read " + file, e);
        }
        return list;
    }

    /** True when no city is asked ("", null or 全国) or the row lies in the asked city. */
    public static boolean inCity(Row row, String city) {
        if (city == null || city.trim().length() == 0 || "全国".equals(city.trim())) {
            return true;
        }
        String c = trimCity(city.trim());
        return c.equals(trimCity(row.city)) || c.equals(row.cityCode) || c.equals(trimCity(row.province));
    }

    private static String trimCity(String s) {
        return s.endsWith("市") && s.length() > 1 ? s.substring(0, s.length() - 1) : s;
    }

    /** Rows whose name, address, district or type hold the keyword; name hits first. */
    public static List<Row> match(String keyword, String category) {
        List<Row> byName = new ArrayList<>();
        List<Row> other = new ArrayList<>();
        if (keyword == null || keyword.trim().length() == 0) {
            return byName;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (Row r : rows()) {
            if (category != null && category.length() > 0 && !r.type.contains(category)) {
                continue;
            }
            if (r.name.toLowerCase(Locale.ROOT).contains(k)) {
                byName.add(r);
            } else if (r.address.toLowerCase(Locale.ROOT).contains(k) || r.district.contains(k)
                    || r.type.contains(k)) {
                other.add(r);
            }
        }
        byName.addAll(other);
        return byName;
    }

    /** Cities (name to code) other than the asked one that hold some of the rows. */
    public static Map<String, String> otherCities(List<Row> matches, String city) {
        Map<String, String> cities = new LinkedHashMap<>();
        for (Row r : matches) {
            if (!inCity(r, city)) {
                cities.put(r.city, r.cityCode);
            }
        }
        return cities;
    }

    /** Rows sorted by distance from the point. */
    public static List<Row> byDistance(final double lat, final double lng) {
        List<Row> list = new ArrayList<>(rows());
        Collections.sort(list, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
            }
        });
        return list;
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /** Chinese compass word for the direction from the first point to the second. */
    public static String direction(double lat1, double lng1, double lat2, double lng2) {
        double dy = lat2 - lat1;
        double dx = (lng2 - lng1) * Math.cos(Math.toRadians(lat1));
        if (Math.abs(dx) < 1e-6 && Math.abs(dy) < 1e-6) {
            return "";
        }
        double deg = (Math.toDegrees(Math.atan2(dx, dy)) + 360.0) % 360.0;
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        return names[(int) Math.round(deg / 45.0) % 8];
    }

    /** A suggestion-city entry (the constructor is package-private in AMap's API). */
    public static SuggestionCity suggestion(String name, String code) {
        return new SuggestionCity(name, code);
    }
}
