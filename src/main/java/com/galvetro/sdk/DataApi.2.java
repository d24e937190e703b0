package com.galvetro.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.galvetro.sdk.data.db.realm.Building;
import com.galvetro.sdk.data.db.realm.Nearby;
import com.galvetro.sdk.data.db.realm.NodeConvey;
import com.galvetro.sdk.data.db.realm.NodeInPath;
import com.galvetro.sdk.data.db.realm.NodeToNodeRoute;
import com.galvetro.sdk.data.db.realm.Notification;
import com.galvetro.sdk.data.db.realm.Poi;
import com.galvetro.sdk.data.db.realm.Section;
import com.galvetro.sdk.data.db.realm.Tenant;
import com.galvetro.sdk.data.model.PoiRelationship;
import com.galvetro.sdk.data.model.VenueLocation;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressLint({"CheckResult", "LogNotTimber"})
public class DataApi {
    private static final String HOTEL_KEY = "GET_HOTEL";
    private static final String POI_ICONS_KEY = "GET_POI_ICONS";

    private List<Tenant> tenants;
    private List<Poi> occupants;
    private Context context;
    private ApiClient apiClient;
    private String uniqueId;

    public interface NearbyCallback {
        void onFinished(Exception error, List<Nearby> results);
    }

    public List<com.galvetro.sdk.data.db.realm.Level> getLevels() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(com.galvetro.sdk.data.db.realm.Level.class).findAll());
        } finally {
            realm.close();
        }
    }

    public List<com.galvetro.sdk.data.db.realm.Level> getLevelsByZone(String zoneCode) {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(com.galvetro.sdk.data.db.realm.Level.class).equalTo("zoneCode", zoneCode).findAll());
        } finally {
            realm.close();
        }
    }

    // Wraps the radius into an options map and goes through getNavigationPath, so it resolves
    // nodes the same way as any other source and destination pair.
    public List<NavigationPath> getLocationToPoiPath(VenueLocation sourceLocation, Poi poi, double nodeSearchRadiusMeter) {
        Map<String, Object> options = new HashMap<>();
        options.put("nodeSearchRadiusMeter", nodeSearchRadiusMeter);

        return getNavigationPath(sourceLocation, poi, options);
    }

    public List<NavigationPath> getNavigationPath(Object source, Object destination, Map<String, Object> options) {
        NodeSearchOptions nodeSearchOptions = new NodeSearchOptions(options);

        return buildNavigationPaths(source, destination, nodeSearchOptions);
    }

    public void getNearby(VenueLocation vl, String nearByFilter, NearbyCallback callback) {
        String coordinate = String.format("%s|%s", vl.latitude, vl.longitude);
        com.galvetro.sdk.data.db.realm.Level lvl = getLevelByZoneAndIntLevel(vl.zone, vl.level);

        apiClient.fetchNearby("user", coordinate, nearByFilter, lvl.getCode()).s(tw.a_2.b()).p(result -> {
            notifyNearby(callback, result);
        }, error -> {
            notifyNearbyError(callback, error);
        });
    }

    public List<NodeConvey> getNodeConveyors() {
        try {
            Realm realm = openRealm();
            try {
                return realm.copyFromRealm(realm.where(NodeConvey.class).findAll());
            } finally {
                realm.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public NodeInPath getNodeFromNodeId(String id) {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(findNodeById(id, realm));
        } finally {
            realm.close();
        }
    }

    // Walks from startNode towards destNode, taking conveyor hops while the section or part
    // differs, then splits the walk into one NavigationPath per section. Returns null when either
    // node is null or no route is found, and an empty list when both ids are equal.
    public List<NavigationPath> getNodeToNodePath(NodeInPath startNode, NodeInPath destNode, boolean useParentNode) {
        if (startNode == null || destNode == null) {
            return null;
        }

        try (Realm realm = openRealm()) {
            if (startNode.getId().equals(destNode.getId())) {
                return new ArrayList<>();
            }

            List<NodeInPath> path = new ArrayList<>();

            List<String> conveyors = new ArrayList<>();

            NodeInPath sourceNode = startNode;
            String nextConveyor = "";

            String destSection = destNode.getSection();
            int destPart = destNode.getPart();

            int index = 0;

            while (sourceNode != null) {
                index += 1;

                path.add(sourceNode);
                conveyors.add(nextConveyor);

                if (sourceNode.getId().equals(destNode.getId())) {
                    break;
                }

                // The walk stops after 1000 nodes and is then treated as unreachable, so a cycle
                // in the conveyor data yields null instead of hanging.
                if (index > 1000) {
                    //Infinite loop protection
                    sourceNode = null;
                    break;
                }

                // A node only counts as in place when both section and part match the destination;
                // a matching section on another part still needs a conveyor hop.
                if (!sourceNode.getSection().equals(destSection) || sourceNode.getPart() != destPart) {

                    //Look for the next conveyor stop node
                    NodeConvey nextStop = null;

                    // With useParentNode, a stop keyed by the destination section plus "#D" is
                    // preferred, and the plain section key is the fallback.
                    if (useParentNode) {
                        nextStop = realm.where(NodeConvey.class)
                                .equalTo("node", sourceNode.getId()).equalTo("sectionPart", destSection + "#D").findFirst();
                    }

                    if (nextStop == null) {
                        nextStop = realm.where(NodeConvey.class)
                                .equalTo("node", sourceNode.getId()).equalTo("sectionPart", destSection).findFirst();
                    }

                    if (nextStop != null) {

                        String conveyNodePair = nextStop.realmGet$inNode();
                        String nextNode = nextStop.realmGet$outNode();
                        // If the current node is the stop's inNode, the hop is taken to outNode
                        // and the conveyor type is recorded for that node. The continue skips the
                        // reset below, because the type belongs to the node just reached.
                        if (conveyNodePair.equals(sourceNode.getId())) {
                            sourceNode = realm.where(NodeInPath.class).equalTo("id", nextNode).findFirst();
                            nextConveyor = nextStop.realmGet$conveyorType();
                            continue;
                        } else {
                            // Otherwise the walk first moves to the stop's inNode, reached without
                            // a conveyor, and the hop is taken on the next pass.
                            sourceNode = realm.where(NodeInPath.class).equalTo("id", conveyNodePair).findFirst();
                        }
                    } else {
                        sourceNode = null;
                        break;
                    }
                } else {
                    //Same section and part: go straight to the destination if a route links the two nodes
                    long routeCount = realm.where(NodeToNodeRoute.class)
                            .in("nodeToNode", new String[]{sourceNode.getId() + "|" + destNode.getId(), destNode.getId() + "|" + sourceNode.getId()}).count();

                    // With no route stored in either direction between the two nodes, the search
                    // fails instead of jumping straight to the destination.
                    sourceNode = routeCount != 0 ? destNode : null;
                }
                // Every step other than a conveyor hop records an empty conveyor for the next
                // node, keeping conveyors the same length as path.
                nextConveyor = "";
            }

            if (sourceNode == null) {
                return null;
            }

            List<NavigationPath> outputPath = new ArrayList<>();

            List<NodeInPath> currentSection = new ArrayList<>();
            List<String> sectionConveyors = new ArrayList<>();
            List<Double> curve = new ArrayList<>();

            // conveyors holds one entry per node in path, so each next() call here pairs with the
            // node being visited.
            Iterator<String> nextConveyorIterator = conveyors.iterator();

            for (NodeInPath node : path) {

                if (currentSection.size() == 0) {
                    //Only on first run to start the cycle
                    currentSection.add(node);
                    sectionConveyors.add(nextConveyorIterator.next());
                    continue;
                }

                String conveyor = nextConveyorIterator.next();
                NodeInPath prevNode = currentSection.get(currentSection.size() - 1);

                //Check if its a link and if so build the curve

                NodeToNodeRoute p2p;

                //The route may be stored in the reverse direction
                boolean reverseRoute = false;

                // The route is looked up as "prev|node" first and then as "node|prev".
                // reverseRoute is set only when the reversed key is the one that matches.
                if ((p2p = realm.where(NodeToNodeRoute.class)
                        .equalTo("nodeToNode", prevNode.getId() + "|" + node.getId()).findFirst()) == null
                        && (p2p = realm.where(NodeToNodeRoute.class)
                        .equalTo("nodeToNode", node.getId() + "|" + prevNode.getId()).findFirst()) != null) {
                    reverseRoute = true;
                }

                //Nodes joined by a route or by an interpart step stay in the same section
                if (p2p != null || conveyor.equals("interpart")) {
                    currentSection.add(node);
                    sectionConveyors.add(conveyor);

                    List<Double> fromNode2Node;

                    if (p2p == null) {
                        //Assume the path is straight

                        fromNode2Node = Arrays.asList(prevNode.longitude, prevNode.latitude, node.longitude, node.latitude);
                    } else {
                        if (reverseRoute) {
                            // lnglats is a flat list of longitude and latitude pairs. Reversing it
                            // moves whole pairs and keeps longitude before latitude. For six
                            // values, the pair at 0,1 goes to 4,5 and the pair at 4,5 goes to 0,1.
                            List<Double> lnglats = p2p.realmGet$lnglats();
                            //Route is reversed, so put the points in travel order
                            fromNode2Node = new ArrayList<>(Collections.nCopies(lnglats.size(), 0d));

                            int position = 0;
                            for (Double coordinate : lnglats) {
                                if (position % 2 == 0) {
                                    fromNode2Node.set(fromNode2Node.size() - position - 2, coordinate);
                                } else {
                                    fromNode2Node.set(fromNode2Node.size() - position, coordinate);
                                }
                                position += 1;
                            }
                        } else {
                            fromNode2Node = p2p.realmGet$lnglats();
                        }
                    }
                    //The first and last nodes may overlap the first coordinate of each node to node path
                    if (curve.size() != 0 && Math.abs(prevNode.latitude - node.latitude) < 0.00000001 && Math.abs(prevNode.longitude - node.longitude) < 0.00000001) {
                        //skip the first point of this node to node path
                        fromNode2Node = fromNode2Node.subList(2, fromNode2Node.size());
                    }
                    curve.addAll(fromNode2Node);

                    continue;
                }

                // A node's section has the form "code|level", and the level must parse as an int.
                // A value without "|" throws here.
                String[] sourceSection = prevNode.getSection().split("\\|");

                String sectionCode = sourceSection[0];
                int sectionLevel = Integer.parseInt(sourceSection[1]);

                // A section that ends with one node has no segment, so that node's own position
                // becomes its curve.
                if (currentSection.size() == 1) {
                    //Include first node
                    NodeInPath first = currentSection.get(0);

                    curve.add(first.longitude);
                    curve.add(first.latitude);
                }

                // The section is tagged with the conveyor of its first node, which is the one used
                // to enter it.
                outputPath.add(new NavigationPath(sectionCode, sectionLevel, curve, false, sectionConveyors.get(0)));
                //Start a new section with the current node
                currentSection.clear();
                curve.clear();
                sectionConveyors.clear();

                currentSection.add(node);
                sectionConveyors.add(conveyor);
            }

            // The last open section is emitted after the loop. path always holds at least
            // startNode, so currentSection is never empty here.
            NodeInPath lastNode = currentSection.get(currentSection.size() - 1);
            String[] sourceSection = lastNode.getSection().split("\\|");

            //At the end of the loop we may have nodes left and they must be included
            String conveyor = sectionConveyors.get(0);

            String sectionCode = sourceSection[0];
            int sectionLevel = Integer.parseInt(sourceSection[1]);

            if (currentSection.size() == 1) {
                //Include first node
                NodeInPath first = currentSection.get(0);

                curve.add(first.longitude);
                curve.add(first.latitude);
            }
            outputPath.add(new NavigationPath(sectionCode, sectionLevel, curve, false, conveyor));
            return outputPath;
        }
    }

    @Deprecated
    public List<NavigationPath> getNodeToPoiPath(String sourceId, Poi poi, boolean disabledPath) {
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("disabledPath", disabledPath);

        // sourceId is passed as a String source, and disabledPath is the only search option set.
        return getNavigationPath(sourceId, poi, paramMap);
    }

    public List<Notification> getNotifications() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Notification.class).findAll());
        } finally {
            realm.close();
        }
    }

    // Occupants are loaded once and then cached on this instance. Later changes to the database
    // are not seen, and callers share and can change the same list.
    public List<Poi> getOccupants() {
        if (occupants != null) {
            return occupants;
        }

        Realm realm = openRealm();

        try {
            // copyFromRealm detaches the results, so the list stays usable after the realm is
            // closed below. The other getters rely on the same pattern.
            return occupants = realm.copyFromRealm(realm.where(Poi.class).equalTo("type", "occupant").findAll());
        } finally {
            realm.close();
        }
    }

    public List<Tenant> getOffices() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Tenant.class).equalTo("type", "office").findAll());
        } finally {
            realm.close();
        }
    }

    public List<Building> getOfficesBuildings() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Building.class).findAll());
        } finally {
            realm.close();
        }
    }


    public Poi getPoiByCode(String code) {
        Realm realm = openRealm();

        try {
            Poi poi = realm.where(Poi.class).equalTo("code", code).findFirst();

            return poi != null ? realm.copyFromRealm(poi) : null;
        } finally {
            realm.close();
        }
    }

    public PoiRelationship getPoiRelationshipFromPoi(Poi poi) {
        for (PoiRelationship item : getPoiRelationships()) {
            if (item.containsPoi(poi)) {
                return item;
            }
        }

        return null;
    }

    // Groups every Poi that has a parentId under one PoiRelationship per parent id. Pois without a
    // parent are left out, and the order of the output list is not defined.
    public List<PoiRelationship> getPoiRelationships() {
        Realm realm = openRealm();


        try {
            HashMap<String, PoiRelationship> pois = new HashMap<>();

            for (Poi poi : realm.copyFromRealm(realm.where(Poi.class).isNotNull("parentId").findAll())) {
                String parentId = poi.getParentId();
                PoiRelationship desiredPoi = pois.containsKey(parentId) ? pois.get(parentId) : new PoiRelationship(parentId);

                desiredPoi.appendToSecondaryPoiList(poi);

                pois.put(parentId, desiredPoi);
            }

            return new ArrayList<>(pois.values());
        } finally {
            realm.close();
        }
    }


    @Deprecated
    public List<NavigationPath> getPoiToPoiPath(Poi source, Poi destination) {
        NodeSearchOptions options = new NodeSearchOptions(null);

        return buildNavigationPaths(source, destination, options);
    }

    public List<Poi> getPois() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Poi.class).findAll());
        } finally {
            realm.close();
        }
    }

    public List<Poi> getPoisByCategories(List<String> filters) {
        Realm realm = openRealm();

        try {
            // An empty filter list adds no "in" clause, so it returns every Poi instead of none.
            String[] paramaterArgs = new String[filters.size()];

            filters.toArray(paramaterArgs);

            RealmQuery<Poi> query = realm.where(Poi.class);
            if (!filters.isEmpty()) query.in("category", paramaterArgs);

            return realm.copyFromRealm(query.findAll());
        } finally {
            realm.close();
        }
    }

    public List<Poi> getPoisBySearch(String keywords, String category, boolean allowAlias) {
        Realm realm = openRealm();

        try {
            // The keywords are wrapped in "*" wildcards for like, so any match inside the name
            // counts. Wildcard characters inside the keywords are not escaped.
            String searchQueryString = String.format("*%s*", keywords);
            RealmQuery<Poi> realmQuery = realm.where(Poi.class);

            if (category != null) {
                realmQuery.equalTo("category", category);
            }

            // The name and alias matches are grouped so the optional category acts as an AND over
            // the whole OR group.
            realmQuery.beginGroup();
            realmQuery.like("name.en", searchQueryString, Case.INSENSITIVE).
                    or().like("name.zhCn", searchQueryString, Case.INSENSITIVE).
                    or().like("name.zhTw", searchQueryString, Case.INSENSITIVE).
                    or().like("enFrenchName", searchQueryString, Case.INSENSITIVE);

            if (allowAlias) {
                realmQuery.or().contains("alias", keywords, Case.INSENSITIVE);
            }

            realmQuery.endGroup();

            return realm.copyFromRealm(realmQuery.findAll());
        } finally {
            realm.close();
        }
    }

    public List<Poi> getPoisByZoneCode(String zoneCode) {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Poi.class).equalTo("zoneCode", zoneCode).findAll());
        } finally {
            realm.close();
        }
    }

    public Section getSectionByCode(String code) {
        Realm realm = openRealm();

        try {
            // The given code is matched against the zoneCode field, not a field named code.
            Section section = realm.where(Section.class).equalTo("zoneCode", code).findFirst();

            return section != null ? realm.copyFromRealm(section) : null;
        } finally {
            realm.close();
        }
    }

    public List<Section> getSections() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Section.class).findAll());
        } finally {
            realm.close();
        }
    }

    public List<Tenant> getServices() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Tenant.class).equalTo("type", "service").findAll());
        } finally {
            realm.close();
        }
    }

    public List<Tenant> getSpecials() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Tenant.class).equalTo("type", "special").findAll());
        } finally {
            realm.close();
        }
    }

    public Tenant getTenantByCode(String code) {
        Realm realm = openRealm();

        try {
            Tenant tenant = realm.where(Tenant.class).equalTo("code", code).findFirst();

            return tenant != null ? realm.copyFromRealm(tenant) : null;
        } finally {
            realm.close();
        }
    }

    // Tenants are cached the same way as occupants: loaded once, with the same list shared among
    // callers.
    public List<Tenant> getTenants() {
        if (tenants != null) {
            return tenants;
        }

        Realm realm = openRealm();

        try {
            return tenants = realm.copyFromRealm(realm.where(Tenant.class).findAll());
        } finally {
            realm.close();
        }
    }

    public List<Tenant> getTenantsByCategories(List<String> filters, String tenantType) {
        List<String> masterCodeCategoryFilters = new ArrayList<>(filters);
        // "restaurant" is mapped to the masterCode "dining". Only its first occurrence is
        // replaced.
        if (masterCodeCategoryFilters.contains("restaurant")) {
            int restaurantIndex = masterCodeCategoryFilters.indexOf("restaurant");
            masterCodeCategoryFilters.set(restaurantIndex, "dining");
        }
        Realm realm = openRealm();
        try {
            String[] paramaterArgs = new String[masterCodeCategoryFilters.size()];
            masterCodeCategoryFilters.toArray(paramaterArgs);
            return realm.copyFromRealm(
                    realm.where(Tenant.class).
                            equalTo("type", tenantType).
                            in("masterCode", paramaterArgs).
                            findAll());
        } finally {
            realm.close();
        }
    }

    public List<Tenant> getTenantsBySearch(String keywords, String category) {
        return getTenantsBySearch(keywords, category, "landmark");
    }

    // synchronized keeps concurrent first calls from each creating their own UUID. The id is kept
    // in memory and in SharedPreferences so it stays the same across launches.
    public synchronized String getUniqueID() {
        if (TextUtils.isEmpty(uniqueId)) {
            final SharedPreferences prefs = context.getSharedPreferences("com.galvetro.sdk.prefs", 0);

            uniqueId = prefs.getString("com.galvetro.sdk.userId", null);

            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = UUID.randomUUID().toString();

                // commit() writes synchronously, so the id is stored before this method returns.
                prefs.edit().putString("com.galvetro.sdk.userId", uniqueId).commit();
            }
        }

        return uniqueId;
    }

    public VenueLocation getVenueLocationByNodeId(String nodeId) {
        try (Realm realm = openRealm()) {
            NodeInPath node = findNodeById(nodeId, realm);

            if (node == null) {
                return null;
            }

            String[] tokens = node.getSection().split("\\|");

            // The level is parsed from the part after "|" in the node's section, and the zone is
            // the part before it.
            return new VenueLocation(node.latitude, node.longitude, Integer.parseInt(tokens[1]), tokens[0]);
        }
    }

}
