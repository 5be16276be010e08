/*
 * Caches four host services and the bundle context in static fields shared across the plugin. bind
 * fills all five at once through ServiceLocator.lookupService, which queries the system bundle
 * rather than the passed context, or clears all five when given null. The four service getters
 * look the service up again whenever their field is null, so a service that was absent at bind
 * time can still be found later. getBundleContext has no such fallback and returns only what bind
 * stored. As in the other classes, each method first yields to accessDispatch when the
 * $ledeIncementalChange hook is set and asks for it.
 */
package com.netease.pluginwatchlist.framework;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.NPMCommodityService;
import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.publicservice.UIBusService;

import org.osgi.framework.BundleContext;

public class PublicServices {
    static LedeIncementalChange $ledeIncementalChange;

    private static PublicServices INSTANCE = new PublicServices();
    private static UIBusService uiBusService;
    private static NPMTradePartnerService tradePartnerService;
    private static NPMIniService iniService;
    private static NPMCommodityService commodityService;
    /**
     * Only bind writes this field, so it is null before bind runs and again after bind(null).
     */
    private static BundleContext bundleContext;

    public static void bind(BundleContext context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -877641245, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -877641245, new Object[]{context});
            return;
        }
        // A non-null context replaces every cached service, even with null if lookupService finds
        // no registration at that moment. The context argument itself is only stored and is not
        // used for the lookups.
        if (context != null) {
            bundleContext = context;
            uiBusService = (UIBusService) ServiceLocator.lookupService(UIBusService.class.getName());
            commodityService = (NPMCommodityService) ServiceLocator.lookupService(NPMCommodityService.class.getName());
            tradePartnerService = (NPMTradePartnerService) ServiceLocator.lookupService(NPMTradePartnerService.class.getName());
            iniService = (NPMIniService) ServiceLocator.lookupService(NPMIniService.class.getName());
        } else {
            bundleContext = null;
            uiBusService = null;
            commodityService = null;
            tradePartnerService = null;
            iniService = null;
        }
    }


    public static BundleContext getBundleContext() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1399732215, new Object[0])) {
            return (BundleContext) $ledeIncementalChange.accessDispatch(null, -1399732215, new Object[0]);
        }
        return bundleContext;
    }

    public static UIBusService getUIBusService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1486276929, new Object[0])) {
            return (UIBusService) $ledeIncementalChange.accessDispatch(null, -1486276929, new Object[0]);
        }
        // Null here means bind has not run, the service was missing, or bind(null) cleared it.
        // Each case triggers a fresh lookup, and a null result is returned as is and retried on
        // the next call.
        if (uiBusService == null) {
            uiBusService = (UIBusService) ServiceLocator.lookupService(UIBusService.class.getName());
        }
        return uiBusService;
    }

    public static NPMTradePartnerService getTradePartnerService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 775308575, new Object[0])) {
            return (NPMTradePartnerService) $ledeIncementalChange.accessDispatch(null, 775308575, new Object[0]);
        }
        if (tradePartnerService == null) {
            tradePartnerService = (NPMTradePartnerService) ServiceLocator.lookupService(NPMTradePartnerService.class.getName());
        }
        return tradePartnerService;
    }

    public static NPMIniService getIniService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1981641781, new Object[0])) {
            return (NPMIniService) $ledeIncementalChange.accessDispatch(null, -1981641781, new Object[0]);
        }
        if (iniService == null) {
            iniService = (NPMIniService) ServiceLocator.lookupService(NPMIniService.class.getName());
        }
        return iniService;
    }

    public static NPMCommodityService getCommodityService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1457977437, new Object[0])) {
            return (NPMCommodityService) $ledeIncementalChange.accessDispatch(null, 1457977437, new Object[0]);
        }
        if (commodityService == null) {
            commodityService = (NPMCommodityService) ServiceLocator.lookupService(NPMCommodityService.class.getName());
        }
        return commodityService;
    }

}
