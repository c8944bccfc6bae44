// Stand-in for the AMap search SDK (com.amap.api.services), not served by Maven Central. The places are its own
// data, com/amap/api/services/pois.tsv on the class path (title, snippet, province, city, district, city code,
// latitude, longitude); a search finds those whose title or snippet holds the keyword, in the query's city code
// when it names one, and answers on the main thread (code 1000, AMap's success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String query;
        final String city;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("/com/amap/api/services/pois.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (f.length < 8 || line.startsWith("#")) continue;
                boolean inCity = query.city == null || query.city.isEmpty() || query.city.equals(f[5]);
                if (inCity && (f[0].contains(query.query) || f[1].contains(query.query))) {
                    found.add(new PoiItem(f[0], f[1], f[2], f[3], f[4], f[5],
                            new LatLonPoint(Double.parseDouble(f[6]), Double.parseDouble(f[7]))));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(new PoiResult(found), 1000);
        });
    }
}
