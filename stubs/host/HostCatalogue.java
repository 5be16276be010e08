/* The host app's stand-in for its commodity catalogue, trade partners and configuration, read from a JSON file. */
package host;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.publicservice.NPMCommodityService;
import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.evvilix.publicservice.NPMTradePartnerService;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HostCatalogue implements NPMCommodityService, NPMTradePartnerService, NPMIniService {

    private static final String DELIVERY_CATEGORY = "preference";

    private final Map<String, String> partnerNames = new LinkedHashMap<String, String>();
    private final Map<String, String> partnerCategories = new HashMap<String, String>();
    private final Map<String, String> categoryNames = new HashMap<String, String>();
    private final List<Goods> goods = new ArrayList<Goods>();

    /** Reads the catalogue file, e.g. new File("stubs/host/catalogue.json"). */
    public HostCatalogue(File file) {
        JsonNode root;
        try {
            root = new ObjectMapper().readTree(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonNode partner : root.path("partners")) {
            String id = partner.path("id").asText();
            partnerNames.put(id, partner.path("name").asText());
            partnerCategories.put(id, partner.path("category").asText());
        }
        for (Map.Entry<String, JsonNode> entry : root.path("categoryNames").properties()) {
            categoryNames.put(entry.getKey(), entry.getValue().asText());
        }
        for (JsonNode node : root.path("goods")) {
            Goods item = new Goods();
            item.setPartnerId(node.path("partnerId").asText());
            item.setGoodsId(node.path("goodsId").asText());
            item.setGoodsName(node.path("goodsName").asText());
            item.setCategory(node.path("category").asText());
            item.setPartnerName(partnerNames.get(item.getPartnerId()));
            goods.add(item);
        }
    }

    @Override
    public List<Goods> getAllCommodities() {
        List<Goods> result = new ArrayList<Goods>();
        for (Goods item : goods) {
            result.add(copy(item));
        }
        return result;
    }

    @Override
    public Set<String> getAllWatchlistCommoditySignatures() {
        Set<String> signatures = new LinkedHashSet<String>();
        for (Goods item : goods) {
            signatures.add(item.getPartnerId() + "_" + item.getGoodsId());
        }
        return signatures;
    }

    @Override
    public String getCategoryNameByPartnerId(String partnerId) {
        if (partnerCategories.containsKey(partnerId)) {
            return partnerCategories.get(partnerId);
        }
        if (categoryNames.containsKey(partnerId)) {
            return categoryNames.get(partnerId);
        }
        return partnerId;
    }

    @Override
    public List<Goods> getCommoditiesListByIdList(List<Pair<String, String>> idList) {
        List<Goods> result = new ArrayList<Goods>();
        for (Pair<String, String> id : idList) {
            result.add(getCommodityById(id.first, id.second));
        }
        return result;
    }

    @Override
    public Goods getCommodityById(String partnerId, String goodsId) {
        Goods item = find(partnerId, goodsId);
        return item == null ? null : copy(item);
    }

    @Override
    public boolean isDeliveryCommodity(String partnerId, String goodsId) {
        Goods item = find(partnerId, goodsId);
        return item != null && DELIVERY_CATEGORY.equals(item.getCategory());
    }

    @Override
    public String getPartnerNameByID(String partnerId) {
        return partnerNames.get(partnerId);
    }

    @Override
    public List<String> getSupportPartners() {
        return new ArrayList<String>(partnerNames.keySet());
    }

    private Goods find(String partnerId, String goodsId) {
        for (Goods item : goods) {
            if (item.getPartnerId().equals(partnerId) && item.getGoodsId().equals(goodsId)) {
                return item;
            }
        }
        return null;
    }

    private static Goods copy(Goods item) {
        Goods result = new Goods();
        result.setPartnerId(item.getPartnerId());
        result.setGoodsId(item.getGoodsId());
        result.setGoodsName(item.getGoodsName());
        result.setPartnerName(item.getPartnerName());
        result.setCategory(item.getCategory());
        return result;
    }
}
