/*
 * Static registry of live payment services: startService builds one from a factory and records it,
 * and stopService releases it and removes it.
 */
package com.branetix.library.pay.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayManager {

    /**
     * Created lazily and holds strong references, so a service stays reachable until stopService
     * removes it.
     */
    private static List<PayService> services;
    public static Map<Class, Object> instances = new HashMap<>();

    public static PayService startService(PayServiceFactory factory) {
        PayService out = factory.createService();
        if (services == null) {
            services = new ArrayList<>();
        }
        services.add(out);
        return out;
    }

    /**
     * Returns false for a null service or an empty registry; otherwise true, even if this service
     * was never listed.
     */
    public static boolean stopService(PayService service) {
        if (services != null && services.size() > 0) {
            if (service != null) {
                if (!service.isReleased()) {
                    service.release();
                }
                services.remove(service);
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

}
