/*
 * Exposes three read-only views of discovery state. One lists the instances that the discovery
 * client qualified as "discoveryClient" reports for a service. One looks up a single instance in
 * the instance manager's cache by service and instance id. One gives the properties the rule
 * locator builds from the current Environment.
 */
package org.zenritec.example;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.application.DefaultAppInstanceManager;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryClient;
import org.zenritec.core.bootstrap.rule.AppRuleConfigPropertySourceLocator;

/**
 * Shows static discovery, the instance cache and the rule locator.
 */
@RestController
public class DiscoveryController {

    private final AppDiscoveryClient discoveryClient;
    private final DefaultAppInstanceManager appInstanceManager;
    private final AppRuleConfigPropertySourceLocator ruleLocator;
    private final Environment environment;

    public DiscoveryController(@Qualifier("discoveryClient") AppDiscoveryClient discoveryClient,
        DefaultAppInstanceManager appInstanceManager, AppRuleConfigPropertySourceLocator ruleLocator,
        Environment environment) {
        this.discoveryClient = discoveryClient;
        this.appInstanceManager = appInstanceManager;
        this.ruleLocator = ruleLocator;
        this.environment = environment;
    }

    @GetMapping("/discovery/{serviceId}")
    public List<String> instances(@PathVariable String serviceId) {
        List<AppInstance> instances = discoveryClient.getAppInstances(serviceId);
        return instances.stream().map(i -> i.getAppInstanceId() + " " + i.getAppUri()).collect(Collectors.toList());
    }

    @GetMapping("/discovery/{serviceId}/{instanceId}")
    public String instance(@PathVariable String serviceId, @PathVariable String instanceId) {
        AppInstance instance = appInstanceManager.getAppInstance(serviceId, instanceId);
        // An unknown service or instance id gives null, which leaves the response body empty.
        return null == instance ? null : instance.getAppInstanceId() + " " + instance.getAppUri();
    }

    @GetMapping("/rules")
    public Map<String, Object> rules() {
        // The cast requires the locator to return an EnumerablePropertySource, since only that
        // kind can list its property names; any other kind throws ClassCastException here.
        EnumerablePropertySource<?> source = (EnumerablePropertySource<?>) ruleLocator.locatePropertySource(environment);
        Map<String, Object> properties = new LinkedHashMap<>();
        // The properties go into an insertion-ordered map, so the JSON keeps the order in which
        // the source lists the names.
        for (String name : source.getPropertyNames()) {
            properties.put(name, source.getProperty(name));
        }
        return properties;
    }
}
