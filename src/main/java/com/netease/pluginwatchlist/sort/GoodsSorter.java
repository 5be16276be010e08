/*
 * Reorders a watch list in place with an insertion sort, using percentage quotes held in a map
 * keyed by partner id plus goods id. Type 1 puts higher up rates first and type 2 lower ones
 * first. Each type breaks ties on the raise-loss value and then on its sign; any other type leaves
 * the list unchanged. The boolean result tells the caller whether any item moved.
 */
package com.netease.pluginwatchlist.sort;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginwatchlist.model.NPMFullMarketInfo;

import java.util.HashMap;
import java.util.List;

public class GoodsSorter {
    static LedeIncementalChange $ledeIncementalChange;

    public static double parsePercent(String str) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -681866373, new Object[]{str})) {
            return ((Number) $ledeIncementalChange.accessDispatch(null, -681866373, new Object[]{str})).doubleValue();
        } else {
            // One leading "+" and one trailing "%" are stripped before parsing, so "+1.25%" gives
            // 1.25 and "-0.40%" gives -0.4. Null throws NullPointerException and non-numeric text
            // throws NumberFormatException, and sortGoods does not catch either.
            if (str.startsWith("+")) {
                str = str.substring(1, str.length());
            }
            if (str.endsWith("%")) {
                str = str.substring(0, str.length() - 1);
            }
            return Double.parseDouble(str);
        }
    }

    public static boolean sortGoods(List<Goods> goodsList, HashMap<String, NPMFullMarketInfo> goodsMap, int type) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1242926045, new Object[]{goodsList, goodsMap, new Integer(type)})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(null, -1242926045, new Object[]{goodsList, goodsMap, new Integer(type)})).booleanValue();
        } else {
            int size = goodsList.size();
            // Stays false until an item is moved and is never reset afterwards; a list of zero or
            // one item returns false untouched.
            boolean isTurned = false;
            // Skipped when goodsMap is null or its size differs from the list's, since some item
            // would lack a quote.
            if (size <= 1 || goodsMap == null || goodsMap.size() != size) {
                isTurned = false;
            } else {
                // Items before i are already in order. The inner loop stops at the first j where
                // item i belongs before item j, and ends with j == i when there is no such place.
                for (int i = 1; i < size; i++) {
                    int j;
                    for (j = 0; j < i; j++) {
                        if (goodsList.get(i) == null || goodsList.get(j) == null) {
                            return isTurned;
                        }
                        // The key joins partnerId and goodsId with no separator: partner "p" and
                        // goods "g" give "pg". A null item or missing quote ends the sort at once,
                        // leaving the list partly sorted, and reports whether anything had moved
                        // so far.
                        NPMFullMarketInfo goods1 = goodsMap.get(goodsList.get(i).getPartnerId() + goodsList.get(i).getGoodsId());
                        NPMFullMarketInfo goods0 = goodsMap.get(goodsList.get(j).getPartnerId() + goodsList.get(j).getGoodsId());
                        if (goods1 == null || goods0 == null) {
                            return isTurned;
                        }
                        if (type == 1) {
                            if (parsePercent(goods1.getUpRate()) == parsePercent(goods0.getUpRate())) {
                                // On equal up rates, a larger raise-loss goes first. If those also
                                // parse equal, as "+0.00" and "-0.00" do (0.0 == -0.0 in double
                                // comparison), the "+" one goes first. Type 2 mirrors both tests.
                                if ((parsePercent(goods1.getRaiseLoss()) > parsePercent(goods0.getRaiseLoss()))
                                        || (parsePercent(goods1.getRaiseLoss()) == parsePercent(goods0.getRaiseLoss())
                                        && goods1.getRaiseLoss().contains("+") && goods0.getRaiseLoss().contains("-"))) {
                                    break;
                                }
                            } else if (parsePercent(goods1.getUpRate()) > parsePercent(goods0.getUpRate())) {
                                break;
                            }

                        } else if (type == 2) {
                            if (parsePercent(goods1.getUpRate()) == parsePercent(goods0.getUpRate())) {
                                if ((parsePercent(goods1.getRaiseLoss()) < parsePercent(goods0.getRaiseLoss()))
                                        || (parsePercent(goods1.getRaiseLoss()) == parsePercent(goods0.getRaiseLoss())
                                        && goods1.getRaiseLoss().contains("-") && goods0.getRaiseLoss().contains("+"))) {
                                    break;
                                }
                            } else if (parsePercent(goods1.getUpRate()) < parsePercent(goods0.getUpRate())) {
                                break;
                            }

                        }

                    }
                    // Moving by remove and add at j shifts items j..i-1 right by one. Example,
                    // type 1 with up rates [1.0, 2.5]: at i=1, j=0 breaks since 2.5 > 1.0, giving
                    // [2.5, 1.0] and true.
                    if (j != i) {
                        Goods t = goodsList.get(i);
                        goodsList.remove(i);
                        goodsList.add(j, t);
                        if (!isTurned) {
                            isTurned = true;
                        }
                    }
                }
            }
            return isTurned;
        }
    }
}
