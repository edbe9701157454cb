// Stand-in for AMap search SDK's PoiSearch (SDK not served, needs the network and a key): searches a small data file shipped in stubs/.
// File: stubs/com/amap/api/services/poisearch/pois.txt, read relative to the working directory, lines
// name|address|lat|lon|province|city|district. Matches the keyword in name or address, lists places in the query's city first,
// pages from 1, and answers on the main looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    static final String DATA_FILE = "stubs/com/amap/api/services/poisearch/pois.txt";

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String query;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** ctgr (the category filter) is not used by the stand-in data. */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> page = search();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(new PoiResult(page), 1000);
        });
    }

    private ArrayList<PoiItem> search() {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("POI data not found at " + Paths.get(DATA_FILE).toAbsolutePath(), e);
        }
        String keyword = query.query == null ? "" : query.query.trim().toLowerCase();
        String city = query.city == null ? "" : query.city.replace("市", "").trim();
        List<PoiItem> inCity = new ArrayList<>(), elsewhere = new ArrayList<>();
        for (String line : lines) {
            String[] f = line.split("\\|");
            if (f.length < 7) continue;
            if (!f[0].toLowerCase().contains(keyword) && !f[1].toLowerCase().contains(keyword)) continue;
            PoiItem item = new PoiItem(f[0], f[1], new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3])), f[4], f[5], f[6]);
            (!city.isEmpty() && f[5].contains(city) ? inCity : elsewhere).add(item);
        }
        inCity.addAll(elsewhere);
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (Math.max(1, query.pageNum) - 1) * query.pageSize;
        for (int i = from; i < inCity.size() && i < from + query.pageSize; i++) page.add(inCity.get(i));
        return page;
    }
}
