/*
 * Filters the fixed place table by the trimmed, lower-cased keyword and splits the matches into
 * those whose city contains, or is contained in, the option's city (so "北京" matches "北京市") and the
 * rest, each group kept in table order. It then posts the joined list; the listener is read only
 * when the posted task runs, so destroy() before then drops that answer.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK's place suggestion search (not served on Maven Central; the
 * real one asks Baidu's servers): looks the keyword up, case-insensitively as a substring of the
 * name, city, district or address, in the small list of real places below (Chinese landmarks and
 * some world ones, approximate WGS-84 coordinates). Places in the option's city come first. The
 * answer is posted to the main thread.
 */
public class SuggestionSearch {

    private static final SuggestionInfo[] PLACES = {
            place("天安门", "北京市", "东城区", "北京市东城区东长安街", 39.9087, 116.3975),
            place("故宫博物院", "北京市", "东城区", "北京市东城区景山前街4号", 39.9163, 116.3972),
            place("天坛公园", "北京市", "东城区", "北京市东城区天坛东里甲1号", 39.8822, 116.4066),
            place("颐和园", "北京市", "海淀区", "北京市海淀区新建宫门路19号", 39.9999, 116.2755),
            place("八达岭长城", "北京市", "延庆区", "北京市延庆区京藏高速58号出口", 40.3597, 116.0200),
            place("外滩", "上海市", "黄浦区", "上海市黄浦区中山东一路", 31.2400, 121.4900),
            place("东方明珠广播电视塔", "上海市", "浦东新区", "上海市浦东新区世纪大道1号", 31.2397, 121.4998),
            place("西湖", "杭州市", "西湖区", "浙江省杭州市西湖区龙井路1号", 30.2425, 120.1487),
            place("秦始皇兵马俑博物馆", "西安市", "临潼区", "陕西省西安市临潼区秦陵北路", 34.3853, 109.2785),
            place("黄山风景区", "黄山市", "黄山区", "安徽省黄山市黄山区汤口镇", 30.1310, 118.1655),
            place("布达拉宫", "拉萨市", "城关区", "西藏自治区拉萨市城关区北京中路35号", 29.6578, 91.1169),
            place("泰山", "泰安市", "泰山区", "山东省泰安市泰山区红门路", 36.2566, 117.1008),
            place("张家界国家森林公园", "张家界市", "武陵源区", "湖南省张家界市武陵源区", 29.3150, 110.4340),
            place("象鼻山", "桂林市", "象山区", "广西壮族自治区桂林市象山区滨江路", 25.2676, 110.2960),
            place("维多利亚港", "香港特别行政区", "油尖旺区", "香港九龙尖沙咀", 22.2930, 114.1694),
            place("埃菲尔铁塔", "巴黎", "第七区", "法国巴黎战神广场 Champ de Mars, Paris", 48.8584, 2.2945),
            place("自由女神像", "纽约", "曼哈顿", "美国纽约自由岛 Liberty Island, New York", 40.6892, -74.0445),
            place("悉尼歌剧院", "悉尼", "悉尼市", "澳大利亚悉尼便利朗角 Bennelong Point, Sydney", -33.8568, 151.2153),
            place("大本钟", "伦敦", "威斯敏斯特", "英国伦敦威斯敏斯特宫 Westminster, London", 51.5007, -0.1246),
            place("富士山", "静冈县", "富士宫市", "日本静冈县富士宫市 Mount Fuji", 35.3606, 138.7274),
            place("罗马斗兽场", "罗马", "罗马", "意大利罗马斗兽场广场 Piazza del Colosseo, Rome", 41.8902, 12.4922),
            place("吉萨金字塔", "吉萨", "吉萨", "埃及吉萨高原 Giza Pyramids", 29.9792, 31.1342),
            place("泰姬陵", "阿格拉", "阿格拉", "印度北方邦阿格拉 Taj Mahal, Agra", 27.1751, 78.0421),
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** False, and no answer, for a blank keyword; otherwise the answer is posted. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        String keyword = option.keyword.trim().toLowerCase(Locale.ROOT);
        List<SuggestionInfo> inCity = new ArrayList<>();
        List<SuggestionInfo> found = new ArrayList<>();
        for (SuggestionInfo p : PLACES) {
            if (matches(p.getKey(), keyword) || matches(p.getCity(), keyword)
                    || matches(p.getDistrict(), keyword) || matches(p.getAddress(), keyword)) {
                boolean sameCity = option.city != null && !option.city.isEmpty()
                        && (p.getCity().contains(option.city) || option.city.contains(p.getCity()));
                (sameCity ? inCity : found).add(p);
            }
        }
        inCity.addAll(found);
        SuggestionResult result = new SuggestionResult(inCity);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    /** Later answers are dropped. */
    public void destroy() {
        listener = null;
    }

    private static boolean matches(String field, String keyword) {
        return field.toLowerCase(Locale.ROOT).contains(keyword);
    }

    private static SuggestionInfo place(String name, String city, String district, String address,
                                        double latitude, double longitude) {
        return new SuggestionInfo(name, city, district, address, new LatLng(latitude, longitude));
    }
}
