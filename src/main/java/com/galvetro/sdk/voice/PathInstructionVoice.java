/*
 * Turns a list of navigation paths, each carrying one level and zone, into displayed and spoken
 * turn-by-turn instructions. The constructor builds a RouteSegment of RouteSteps from each path's
 * coordinates and classifies each point as forward, left, right or U-turn from bearing changes. It
 * then folds straight runs and points within a few meters into single steps, and links the
 * segments so each one's last step says how the route continues. buildInstructions turns every
 * kept step into an Instruction in three languages, adding a nearby POI, conveyor or destination
 * phrase. At run time initTextToSpeech must be called before speakInstruction or
 * doSpeakFromPosition can produce audio; doSpeakFromPosition picks the instruction whose origin is
 * nearest the last known location and speaks it once.
 */
package com.galvetro.sdk.voice;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;

import com.galvetro.sdk.DataApi;
import com.galvetro.sdk.LocaleHelper;
import com.galvetro.sdk.NavigationPath;
import com.galvetro.sdk.R;
import com.galvetro.sdk.SDK;
import com.galvetro.sdk.data.db.realm.Level;
import com.galvetro.sdk.data.db.realm.Poi;
import com.galvetro.sdk.data.db.realm.Section;
import com.galvetro.sdk.data.db.realm.Translatable;
import com.galvetro.sdk.data.model.Instruction;
import com.galvetro.sdk.data.model.InstructionGroup;
import com.galvetro.sdk.data.model.VenueLocation;
import com.mapbox.geojson.Point;
import com.mapbox.turf.TurfMeasurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PathInstructionVoice {
    private static final String TAG = "PathInstructionVoice";
    /**
     * Bearing change, in degrees, that a point must exceed to the left or right to count as a
     * turn; it is also the net turn above which a cluster of nearby points becomes a turn.
     */
    private static final double TURN_THRESHOLD_DEGREES = 45;
    /**
     * Net turn, in degrees, of a cluster of nearby points above which it is announced as a U-turn;
     * only the proximity merge in buildRouteSegment produces UTurn.
     */
    private static final double U_TURN_THRESHOLD_DEGREES = 160;
    /**
     * Steps closer than this many meters to their root step are folded into it rather than
     * announced separately.
     */
    private static final double PROXIMITY_METERS = 5;

    /**
     * One candidate instruction point of a segment; buildRouteSegment creates one per path
     * coordinate and then drops or merges most of them.
     */
    private class RouteStep {
        /**
         * Where the instruction is placed; merges move it forward to the last point they absorb,
         * so it can differ from originPoint.
         */
        public Point point;
        /**
         * Where the step began, which doSpeakFromPosition matches against the user's position;
         * after a straight chain it is set back to the chain's start.
         */
        public Point originPoint;
        /**
         * Both hold bearings in degrees from TurfMeasurement.bearing, toward the next point and
         * from the previous point; distanceToNext is 0 on a segment's final step.
         */
        double distanceToNext, distanceFromPrevious;
        /**
         * Phrase appended after the main direction: Forward when a turn absorbs the straight step
         * after it, or ChangeLevel, ChangeZone or Destination when the next step ends the segment.
         */
        Direction mergedDirection;
        /**
         * Main direction spoken for this step; null on a segment's final step until
         * linkRouteSegments sets it.
         */
        Direction direction;
        public int level;
        public String zone;
        /**
         * Level and zone the route continues on, copied from the following segment onto the final
         * step and its predecessor.
         */
        int nextLevel;
        String nextZone;
        /**
         * Conveyor type of the following segment, set only on the step before a level change;
         * buildInstructions matches it against "lift", "escalator" and "stair".
         */
        String conveyor = "";
    }

    /**
     * All steps of one NavigationPath; level, zone and conveyorType are copied from the path.
     */
    private class RouteSegment {
        List<RouteStep> steps;
        public int level;
        public String zone;
        public String conveyorType;
    }

    /**
     * ChangeLevel, ChangeZone and Destination are given as a step direction only to a segment's
     * final step by linkRouteSegments; the other values come from bearing changes.
     */
    private enum Direction {
        Forward,
        TurnLeft,
        TurnRight,
        UTurn,
        ChangeLevel,
        ChangeZone,
        Destination
    }

    /**
     * Per-step markers used while merging: Proximity and ChainForward steps are folded into their
     * root and removed, Merge steps are absorbed by a preceding turn.
     */
    private enum StepJoin {
        Proximity,
        ChainForward,
        Merge
    }

    /**
     * Stays null when the constructor gets no paths; buildInstructions is then not run and
     * instructions stays empty.
     */
    private List<RouteSegment> segments = null;
    private DataApi dataApi;
    private List<Instruction> instructions = new ArrayList<>();
    private List<String> blacklistCategories;
    private Context context;
    private TextToSpeech tts;
    /**
     * Shared by all calls of buildRouteSegment: reset to true at the start of each segment and set
     * false once a later step becomes the root, so nearby points at the very start are not
     * announced as a turn.
     */
    private boolean atStart = true;
    /**
     * Index last passed through the repeat check in speakInstruction, or -1 before any; it stops
     * the same instruction from being repeated unless forced.
     */
    private int lastSpokenIndex = -1;
    /**
     * When false, speakInstruction stays silent but still reports success and records the index.
     */
    private boolean voiceAssist = true;

    /**
     * Picks the instruction on the user's zone and level whose origin lies nearest the last known
     * location, within the vicinity radius from resources, and speaks it. Returns its index when
     * speakInstruction reports success, otherwise -1, so no location, no match, no TTS engine or a
     * repeat of the last spoken index all give -1.
     */
    public int doSpeakFromPosition() {
        VenueLocation venueLocation = SDK.getInstance().getLocationEngine().getLastKnownLocation();
        if (venueLocation != null) {
            // Sentinel larger than any real indoor distance, so the first in-range match always
            // replaces it.
            double nearestDistance = 9e9;
            int nearestIndex = -1;

            double minimumDistance = context.getResources().getInteger(R.integer.cpn_navigation_voice_node_vicinity_meter);

            for (int i = 0; i < instructions.size(); i++) {
                Instruction instruction = instructions.get(i);

                // Only instructions on the same zone and level are candidates, so points on other
                // floors never match.
                if (venueLocation.zone.equals(instruction.getSectionCode())
                        && venueLocation.level == instruction.getLevel()) {

                    double distance = TurfMeasurement.distance(venueLocation.getTurfPoint(),
                            Point.fromLngLat(instruction.getOriginCoordinates().get(0), instruction.getOriginCoordinates().get(1)),
                            "meters");

                    // The distance must be below the configured radius; with <= on ties a later
                    // instruction wins, e.g. with a 10 m radius and two origins both 3 m away, the
                    // second is chosen.
                    if (distance <= nearestDistance && distance < minimumDistance) {
                        nearestIndex = i;
                        nearestDistance = distance;
                    }
                }
            }

            if (nearestIndex != -1 && speakInstruction(nearestIndex)) {
                return nearestIndex;
            }
        }

        return -1;
    }

    /**
     * Excludes no POI categories.
     */
    public PathInstructionVoice(Context context, List<NavigationPath> paths) {
        this(context, paths, new ArrayList<>());
    }

    /**
     * Builds all instructions eagerly: segments first, since buildInstructions reads them.
     * blacklistCategories goes into every POI search to skip those occupant categories.
     */
    public PathInstructionVoice(Context context, List<NavigationPath> paths, List<String> blacklistCategories) {
        this.context = context;
        this.dataApi = SDK.getInstance().getDataApi();
        this.blacklistCategories = blacklistCategories;

        // A null path list leaves instructions empty, so getInstructionList returns an empty list
        // and doSpeakFromPosition returns -1.
        if (paths == null) {
            segments = null;
            Log.e(TAG, "Path not found");
            return;
        }

        linkRouteSegments(paths);
        buildInstructions();
    }

    /**
     * Fills all three languages from one string resource, each read through the en, zh_CN or zh_TW
     * resources.
     */
    private void setResourceText(Translatable text, int resId) {
        text.setEn(LocaleHelper.getLocalizedResources(context, "en").getString(resId));
        text.setZhCn(LocaleHelper.getLocalizedResources(context, "zh_CN").getString(resId));
        text.setZhTw(LocaleHelper.getLocalizedResources(context, "zh_TW").getString(resId));
    }

    private void setLocalizedText(Translatable text, String enText, String zhCnText, String zhTwText) {
        text.setEn(enText);
        text.setZhCn(zhCnText);
        text.setZhTw(zhTwText);
    }

    /**
     * Appends each language of text to the same language of targetText, keeping the three versions
     * parallel.
     */
    private void appendTranslatable(Translatable targetText, Translatable text) {
        targetText.appendEn(text.getEn());
        targetText.appendZhCn(text.getZhCn());
        targetText.appendZhTw(text.getZhTw());
    }

    private void appendResourceText(Translatable targetText, int resId) {
        targetText.appendEn(LocaleHelper.getLocalizedResources(context, "en").getString(resId));
        targetText.appendZhCn(LocaleHelper.getLocalizedResources(context, "zh_CN").getString(resId));
        targetText.appendZhTw(LocaleHelper.getLocalizedResources(context, "zh_TW").getString(resId));
    }

    private void appendLocalizedText(Translatable targetText, String enText, String zhCnText, String zhTwText) {
        targetText.appendEn(enText);
        targetText.appendZhCn(zhCnText);
        targetText.appendZhTw(zhTwText);
    }

    /**
     * Builds one segment per path in order, then lets each segment's final step describe the
     * hand-over to the next. E.g. paths on levels 1, 1, 2 with zones A, B, B: segment 0 ends
     * ChangeZone, segment 1 ends ChangeLevel, segment 2 ends Destination.
     */
    private void linkRouteSegments(List<NavigationPath> paths) {
        List<RouteSegment> virtualSegments = new ArrayList<>();
        for (NavigationPath path : paths) {
            virtualSegments.add(buildRouteSegment(path));
        }

        // fold the last step of each Segment
        int n = virtualSegments.size();
        for (int i = 0; i < n; i++) {
            List<RouteStep> steps = virtualSegments.get(i).steps;
            RouteStep step = steps.get(steps.size() - 1);

            if (i == n - 1) {
                step.direction = Direction.Destination;
            } else {
                RouteSegment nextSegment = virtualSegments.get(i + 1);

                step.nextLevel = nextSegment.level;
                step.nextZone = nextSegment.zone;

                // Level is checked before zone, so a change of both is announced as a level
                // change.
                if (step.level != step.nextLevel) {
                    step.direction = Direction.ChangeLevel;
                } else if (!step.zone.equals(step.nextZone)) {
                    step.direction = Direction.ChangeZone;
                } else {
                    step.direction = Direction.Forward;
                }
            }

            // Copies the hand-over onto the step before the final one so its instruction can say
            // where it leads; only final steps carry ChangeLevel, ChangeZone or Destination here,
            // so only that predecessor changes, and a Forward mergedDirection set by
            // buildRouteSegment is overwritten.
            for (int j = 0; j < steps.size() - 1; j++) {
                RouteStep fromStep = steps.get(j);
                RouteStep toStep = steps.get(j + 1);

                if (toStep.direction == Direction.ChangeLevel) {
                    fromStep.mergedDirection = toStep.direction;
                    fromStep.nextLevel = toStep.nextLevel;
                    fromStep.nextZone = toStep.nextZone;
                    // conveyor is copied only for a level change; zone changes and the destination
                    // leave it empty.
                    if (i != n - 1) {
                        fromStep.conveyor = virtualSegments.get(i + 1).conveyorType;
                    }
                } else if (toStep.direction == Direction.ChangeZone) {
                    fromStep.mergedDirection = toStep.direction;
                    fromStep.nextLevel = toStep.nextLevel;
                    fromStep.nextZone = toStep.nextZone;
                } else if (toStep.direction == Direction.Destination) {
                    fromStep.mergedDirection = toStep.direction;
                }
            }
        }

        segments = virtualSegments;
    }

    /**
     * Converts one path into steps: classifies each point by bearing change, folds straight runs
     * and points closer than PROXIMITY_METERS into a root step, then lets each turn absorb the
     * straight step after it. The final step survives every merge and keeps a null direction.
     */
    private RouteSegment buildRouteSegment(NavigationPath path) {
        RouteSegment segment = new RouteSegment();
        // Reset per segment so the start-of-segment rule in the merge pass applies anew.
        atStart = true;
        segment.steps = new ArrayList<>();
        segment.level = path.level;
        segment.zone = path.zone;
        segment.conveyorType = path.usedConveyorType;

        // turn the poly-line into venuelocation
        List<VenueLocation> locations = new ArrayList<>();
        // Values are read in pairs, and the second value of each pair is passed to VenueLocation
        // first.
        for (int i = 0; i < path.lnglats.length; i += 2) {
            // Here we read 2 array values together to obtain a VenueLocation from it.
            locations.add(new VenueLocation(path.lnglats[i + 1], path.lnglats[i], path.level, path.zone));
        }

        // calculate the delta angle from point to point
        int n = locations.size();
        // Index-aligned with locations and, before any removal, with segment.steps; the first and
        // last entries stay 0 because those points have no turn.
        double[] deltaAngles = new double[n];
        for (int j = 1; j < n - 1; j++) {
            Point p1 = (locations.get(j - 1)).getTurfPoint();
            Point p2 = (locations.get(j)).getTurfPoint();
            Point p3 = (locations.get(j + 1)).getTurfPoint();

            // Positive means a clockwise, right turn, since bearings grow clockwise from north;
            // the two checks below bring the result into (-180, 180]. E.g. bearings 170 then -170
            // give -340, corrected to +20, a slight right turn.
            deltaAngles[j] = TurfMeasurement.bearing(p2, p3) - TurfMeasurement.bearing(p1, p2);

            if (deltaAngles[j] <= -180) {
                deltaAngles[j] += 360;
            }

            if (deltaAngles[j] > 180) {
                deltaAngles[j] -= 360;
            }
        }

        // Every location but the last becomes a step; the last one is added separately below.
        for (int i = 0; i < locations.size() - 1; i++) {
            VenueLocation sourceLocation = locations.get(i);
            RouteStep step = new RouteStep();
            step.point = sourceLocation.getTurfPoint();
            step.level = sourceLocation.level;
            step.zone = sourceLocation.zone;
            step.originPoint = sourceLocation.getTurfPoint();

            // The first point has no predecessor, so its distanceFromPrevious stays 0.
            if (i > 0) {
                step.distanceFromPrevious = TurfMeasurement.bearing(locations.get(i - 1).getTurfPoint(),
                        sourceLocation.getTurfPoint());
            }

            step.distanceToNext = (TurfMeasurement.bearing(sourceLocation.getTurfPoint(), locations.get(i + 1).getTurfPoint()));

            // A segment's first point is always Forward, whatever the path's initial bearing.
            if (i == 0) {
                step.direction = Direction.Forward;
                segment.steps.add(step);
            } else {
                double instantDeltaRadian = deltaAngles[i];
                double cumulativeDeltaRadian = instantDeltaRadian;

                // Extends the turn with the following small bends of the same sign, stopping at
                // the first bend that reverses or reaches the threshold. E.g. deltas 50, 10, 30,
                // -5 from step i give a cumulative 90, so step i becomes TurnRight.
                if (i < locations.size() - 2) {
                    for (int j = i + 1; j < locations.size() - 1; j++) {
                        if (deltaAngles[i] * deltaAngles[j] >= 0
                                && Math.abs(deltaAngles[j]) < TURN_THRESHOLD_DEGREES) {
                            cumulativeDeltaRadian += deltaAngles[j];
                        } else {
                            break;
                        }
                    }
                }

                // Both values must pass the threshold with the same sign; a point whose own bend
                // is 45 degrees or less stays Forward.
                if ((instantDeltaRadian > TURN_THRESHOLD_DEGREES) && (cumulativeDeltaRadian > TURN_THRESHOLD_DEGREES)) {
                    step.direction = Direction.TurnRight;
                } else if ((instantDeltaRadian < -TURN_THRESHOLD_DEGREES)
                        && (cumulativeDeltaRadian < -TURN_THRESHOLD_DEGREES)) {
                    step.direction = Direction.TurnLeft;
                } else {
                    step.direction = Direction.Forward;
                }

                segment.steps.add(step);
            }
        }

        // The last point is never built in the loop above; it always becomes its own step. Its
        // direction stays null until linkRouteSegments sets it, and for a segment that keeps its
        // level and zone before a later segment it becomes Forward.
        RouteStep destinationStep = new RouteStep();
        destinationStep.point = locations.get(locations.size() - 1).getTurfPoint();
        destinationStep.level = segment.level;
        destinationStep.zone = segment.zone;
        destinationStep.originPoint = locations.get(locations.size() - 1).getTurfPoint();
        // With two or fewer locations the bearing is taken from the last point to itself.
        if (locations.size() > 2) {
            destinationStep.distanceFromPrevious = TurfMeasurement.bearing(locations.get(locations.size() - 2).getTurfPoint(),
                    locations.get(locations.size() - 1).getTurfPoint());
        } else {
            destinationStep.distanceFromPrevious = TurfMeasurement.bearing(locations.get(locations.size() - 1).getTurfPoint(),
                    locations.get(locations.size() - 1).getTurfPoint());
        }
        destinationStep.distanceToNext = 0;
        segment.steps.add(destinationStep);

        // the list is filled, now we need to merge unnecessary steps together
        int size = segment.steps.size();
        // One marker per step, null meaning keep; set in the marking pass and adjusted in the
        // merge pass.
        StepJoin[] markers = new StepJoin[size];

        // mark chained forward steps and steps that are nearby
        RouteStep root = segment.steps.get(0);
        for (int i = 1; i < size; i++) {
            RouteStep step = segment.steps.get(i);

            // A Forward step after a Forward root, or right after another Forward step, joins a
            // straight chain; the final step never does because its direction is still null.
            if (root.direction == Direction.Forward && step.direction == Direction.Forward) {
                markers[i] = StepJoin.ChainForward;
            } else if ((segment.steps.get(i - 1).direction == Direction.Forward)
                    && (step.direction == Direction.Forward)) {
                markers[i] = StepJoin.ChainForward;
            } else if ((TurfMeasurement.distance(root.point, step.point, "meters") < PROXIMITY_METERS)) {
                markers[i] = StepJoin.Proximity;
            } else {
                root = step;
            }
        }

        // merge the marked steps into their root step
        int previous = 0;
        double turn = 0;

        root = segment.steps.get(0);
        for (int i = 1; i < size; i++) {
            RouteStep step = segment.steps.get(i);

            if (markers[i] == StepJoin.Proximity) {
                //accumulative directions
                turn += deltaAngles[i];

                //if the run of nearby steps ends here, set the root's direction from the accumulated turn
                if (i + 1 < size && markers[i + 1] != StepJoin.Proximity) {
                    //still at the start of the segment, so we force it to go forward
                    if (atStart) {
                        root.direction = Direction.Forward;
                    } else if (Math.abs(turn) > U_TURN_THRESHOLD_DEGREES) {
                        root.direction = Direction.UTurn;
                    } else if (Math.abs(turn) > TURN_THRESHOLD_DEGREES) {
                        if (turn > 0) {
                            root.direction = Direction.TurnRight;
                        } else {
                            root.direction = Direction.TurnLeft;
                        }
                    } else {
                        root.direction = Direction.Forward;
                    }
                    //set the distance to the next
                    root.distanceToNext = step.distanceToNext;
                    //set the position as the current step
                    root.point = step.point;
                    step = root;
                    turn = 0;
                } else {
                    //if is the last node, change the distanceFromPrevious of current step with root step
                    if (i + 1 >= size) {
                        step.distanceFromPrevious = root.distanceFromPrevious;
                        //mark the previous step to turn-proximity
                        markers[previous] = StepJoin.Proximity;
                        //unmark the current step
                        markers[i] = null;
                    }
                    step = root;
                }
            } else if (markers[i] == StepJoin.ChainForward) {
                //skip chain steps
                //we should skip steps until next one is not chain forward
                if ((i + 1) < size) {
                    if (markers[i + 1] == StepJoin.ChainForward) {
                        step = root;
                    } else {
                        segment.steps.get(i + 1).originPoint = root.originPoint;
                        turn = 0;

                        previous = i;
                        root = step;
                        atStart = false;
                    }
                } else {
                    step = root;
                }
            } else {
                //if the root goes forward, move its position to this step
                if (root.direction == Direction.Forward) {
                    root.point = step.point;
                }
                turn = 0;

                previous = i;
                root = step;
                atStart = false;
            }
        }

        // remove all marked steps
        for (int i = size - 1; i >= 0; i--) {
            if (markers[i] != null)
                segment.steps.remove(i);
        }

        size = segment.steps.size();
        markers = new StepJoin[size];

        //merge steps, in specific conditions
        for (int i = 0; i < size - 1; i++) {
            if (markers[i] == null) {
                RouteStep currentStep = segment.steps.get(i);
                RouteStep nextStep = segment.steps.get(i + 1);

                //Turn directions
                if ((currentStep.direction == Direction.TurnLeft
                        || currentStep.direction == Direction.TurnRight
                        || currentStep.direction == Direction.UTurn)
                        && (nextStep.direction == Direction.Forward)) {
                    currentStep.mergedDirection = nextStep.direction;
                    currentStep.point = nextStep.point;
                    currentStep.distanceToNext = nextStep.distanceToNext;
                    markers[i + 1] = StepJoin.Merge;
                }
            }
        }

        for (int i = size - 1; i >= 0; i--) {
            if (markers[i] != null) {
                segment.steps.remove(i);
            }
        }

        return segment;
    }

    /**
     * Turns every kept step into one Instruction with text in three languages, in route order
     * across segments; POI names are chosen to avoid repeating the POI named by the instruction
     * before.
     */
    private void buildInstructions() {
        instructions = new ArrayList<>();

        Poi lastPoi = null;

        for (int i = 0; i < segments.size(); i++) {
            RouteSegment s = segments.get(i);

            for (int j = 0; j < s.steps.size(); j++) {
                RouteStep step = s.steps.get(j);
                // A step carrying Destination is skipped unless it is its segment's first step;
                // otherwise arrival is announced by the destination phrase on the step before it.
                if (j != 0 && step.direction == Direction.Destination)
                    continue;

                RouteStep next = null;

                if (j + 1 < s.steps.size()) {
                    next = s.steps.get(j + 1);
                }

                Map<DataApi.FindOptions, Object> options = new HashMap<>();
                options.put(DataApi.FindOptions.BLACKLIST_CATEGORY, blacklistCategories);
                // POI vicinity comes from an integer resource; nothing beyond that radius is
                // found.
                double poiVicinity = context.getResources().getInteger(R.integer.cpn_navigation_poi_vicinity_meter);
                Translatable instructionMessage = new Translatable();
                Poi thisPoi = dataApi.findNearestOccupant(
                        new VenueLocation(step.point, step.level, step.zone),
                        poiVicinity,
                        options);

                // If nothing is near this step, or it is the same POI as the previous
                // instruction's, the next step's surroundings are searched instead; a final step
                // has no next and keeps its own result.
                if ((thisPoi == null || (lastPoi != null && lastPoi.getCode().equals(thisPoi.getCode())))
                        && next != null) {
                    thisPoi = dataApi.findNearestOccupant(
                            new VenueLocation(next.point, next.level, next.zone),
                            poiVicinity,
                            options);
                }

                // step.direction is set here, because linkRouteSegments gives every segment's
                // final step a direction and the others get one in buildRouteSegment.
                switch (step.direction) {
                    case Forward:
                        setResourceText(instructionMessage, R.string.cpn_navigation_go_forward);
                        break;
                    case TurnRight:
                        setResourceText(instructionMessage, R.string.cpn_navigation_turn_right);
                        break;
                    case TurnLeft:
                        setResourceText(instructionMessage, R.string.cpn_navigation_turn_left);
                        break;
                    case UTurn:
                        setResourceText(instructionMessage, R.string.cpn_navigation_u_turn);
                        break;
                    case ChangeLevel:
                        Level nLevel = dataApi.getLevelByZoneAndIntLevel(step.nextZone, step.nextLevel);

                        // The flag picks the level's full name or its short name for the
                        // change-level sentence.
                        if (context.getResources().getBoolean(R.bool.cpn_navigation_merge_zone_levels)) {
                            setLocalizedText(instructionMessage,
                                    LocaleHelper.getLocalizedResources(context, "en").getString(R.string.cpn_navigation_change_level, nLevel.getName().getEn()),
                                    LocaleHelper.getLocalizedResources(context, "zh_CN").getString(R.string.cpn_navigation_change_level, nLevel.getName().getZhCn()),
                                    LocaleHelper.getLocalizedResources(context, "zh_TW").getString(R.string.cpn_navigation_change_level, nLevel.getName().getZhTw())
                            );
                        } else {
                            setLocalizedText(instructionMessage,
                                    LocaleHelper.getLocalizedResources(context, "en").getString(R.string.cpn_navigation_change_level, nLevel.getShortName().getEn()),
                                    LocaleHelper.getLocalizedResources(context, "zh_CN").getString(R.string.cpn_navigation_change_level, nLevel.getShortName().getZhCn()),
                                    LocaleHelper.getLocalizedResources(context, "zh_TW").getString(R.string.cpn_navigation_change_level, nLevel.getShortName().getZhTw())
                            );
                        }
                        break;
                    case ChangeZone:

                        // With the flag set, a zone change is announced with the target level's
                        // name through the same change-level string; without it, the target
                        // section's name is used.
                        if (context.getResources().getBoolean(R.bool.cpn_navigation_merge_zone_levels)) {
                            Level nzLevel = dataApi.getLevelByZoneAndIntLevel(step.nextZone, step.nextLevel);

                            setLocalizedText(instructionMessage,
                                    LocaleHelper.getLocalizedResources(context, "en").getString(R.string.cpn_navigation_change_level, nzLevel.getName().getEn()),
                                    LocaleHelper.getLocalizedResources(context, "zh_CN").getString(R.string.cpn_navigation_change_level, nzLevel.getName().getZhCn()),
                                    LocaleHelper.getLocalizedResources(context, "zh_TW").getString(R.string.cpn_navigation_change_level, nzLevel.getName().getZhTw())
                            );
                        } else {
                            Section nextSection = dataApi.getSectionByCode(step.nextZone);

                            setLocalizedText(instructionMessage,
                                    LocaleHelper.getLocalizedResources(context, "en").getString(R.string.cpn_navigation_change_level, nextSection.getName().getEn()),
                                    LocaleHelper.getLocalizedResources(context, "zh_CN").getString(R.string.cpn_navigation_change_level, nextSection.getName().getZhCn()),
                                    LocaleHelper.getLocalizedResources(context, "zh_TW").getString(R.string.cpn_navigation_change_level, nextSection.getName().getZhTw())
                            );
                        }
                        break;
                    case Destination:
                        setResourceText(instructionMessage, R.string.cpn_navigation_destination);
                        break;
                }

                // append what follows the direction, then a full stop
                boolean onlyDirection = true;
                // Only Forward, turn and U-turn steps get a trailing phrase: the conveyor for a
                // level change, a zone change, the destination, or otherwise a POI not already
                // named by the previous instruction.
                if (step.direction != Direction.ChangeLevel && step.direction != Direction.ChangeZone
                        && step.direction != Direction.Destination) {
                    if (step.mergedDirection == Direction.ChangeLevel) {
                        int stringId = R.string.cpn_navigation_to_unknown_conveyor;

                        // Any other conveyor value, including the empty default, keeps the
                        // unknown-conveyor phrase.
                        switch (step.conveyor) {
                            case "lift":
                                stringId = R.string.cpn_navigation_to_lift;
                                break;
                            case "escalator":
                                stringId = R.string.cpn_navigation_to_escalator;
                                break;
                            case "stair":
                                stringId = R.string.cpn_navigation_to_staircase;
                                break;
                        }

                        appendResourceText(instructionMessage, stringId);
                    } else if (step.mergedDirection == Direction.ChangeZone) {
                        appendResourceText(instructionMessage, R.string.cpn_navigation_change_zone);
                    } else if (step.mergedDirection == Direction.Destination) {
                        appendResourceText(instructionMessage, R.string.cpn_navigation_to_destination);
                    } else if (thisPoi != null && (lastPoi == null || !thisPoi.getCode().equals(lastPoi.getCode()))) {
                        appendLocalizedText(
                                instructionMessage,
                                LocaleHelper.getLocalizedResources(context, "en").getString(R.string.cpn_navigation_to_poi, thisPoi.getName().getEn()),
                                LocaleHelper.getLocalizedResources(context, "zh_CN").getString(R.string.cpn_navigation_to_poi, thisPoi.getName().getZhCn()),
                                LocaleHelper.getLocalizedResources(context, "zh_TW").getString(R.string.cpn_navigation_to_poi, thisPoi.getName().getZhTw())
                        );
                    }
                    onlyDirection = false;
                }

                // English ends with a period, both Chinese versions with the ideographic full
                // stop.
                appendLocalizedText(instructionMessage, ".", "\u3002", "\u3002");
                // here we should check if current step is "go forward" and the up coming location is poi not found,
                // then we should put a null instruction
                if (step.direction == Direction.Forward && thisPoi == null && onlyDirection) {
                    setLocalizedText(instructionMessage, "", "", "");
                }

                // Placed at the merged point but keeping originPoint, which doSpeakFromPosition
                // matches against.
                Instruction instruction = new Instruction(step.point.coordinates(), instructionMessage, step.zone, step.level);
                instruction.setOriginCoordinates(step.originPoint.coordinates());
                instructions.add(instruction);

                // Recorded even when null, so after an instruction without a POI the next POI
                // found is always treated as new.
                lastPoi = thisPoi;
            }
        }
    }

    /**
     * Splits the instructions into runs of the same level and section, in order; a route that
     * returns to an earlier level gets a new group rather than reusing the old one. No
     * instructions give an empty list.
     */
    public List<InstructionGroup> getInstructionGroupList() {
        List<InstructionGroup> groups = new ArrayList<>();
        InstructionGroup lastGroup = null;

        for (Instruction instruction : instructions) {
            if (lastGroup == null || lastGroup.getLevel() != instruction.getLevel()
                    || !lastGroup.getSection().equals(instruction.getSectionCode())) {
                if (lastGroup != null) {
                    groups.add(lastGroup);
                }

                lastGroup = new InstructionGroup(instruction.getSectionCode(), instruction.getLevel());
            }

            lastGroup.appendInstruction(instruction);
        }

        if (lastGroup != null)
            groups.add(lastGroup);

        return groups;
    }

    /**
     * Returns the internal list itself, so callers see the same objects the speaking methods use.
     */
    public List<Instruction> getInstructionList() {
        return instructions;
    }

    /**
     * The engine is created with the Google TTS package, and onTtsInit picks the voice before the
     * caller's listener is told; until this is called, tts is null and speakInstruction returns
     * false.
     */
    public void initTextToSpeech(TextToSpeech.OnInitListener listener) {
        tts = new TextToSpeech(context, (status) -> onTtsInit(listener, status), "com.google.android.tts");
    }

    public boolean isVoiceAssist() {
        return voiceAssist;
    }

    public void setVoiceAssist(boolean voiceAssist) {
        this.voiceAssist = voiceAssist;
    }

    /**
     * Speaks the instruction at index unless it was the last one spoken.
     */
    public boolean speakInstruction(int index) {
        return speakInstruction(index, false, null);
    }

    public boolean speakInstruction(int index, boolean forceSpeak) {
        return speakInstruction(index, forceSpeak, null);
    }

    /**
     * Returns true whenever an engine exists, even if voiceAssist mutes the speech.
     * lastSpokenIndex is updated whenever the repeat check passes, even without an engine, so an
     * index tried before initTextToSpeech is not spoken later unless forceSpeak is true.
     */
    public boolean speakInstruction(int index, boolean forceSpeak, UtteranceProgressListener listener) {
        boolean executed = false;

        if (lastSpokenIndex != index || forceSpeak) {
            if (tts != null) {
                if (voiceAssist) {
                    // A null listener leaves any listener set by an earlier call on the engine.
                    if (listener != null)
                        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String s) {
                                listener.onStart(s);
                            }

                            @Override
                            public void onDone(String s) {
                                listener.onDone(s);
                            }

                            @Override
                            public void onError(String s) {
                                listener.onError(s);
                            }
                        });

                    // QUEUE_FLUSH drops whatever is playing or queued, so the newest instruction
                    // interrupts the last; the utterance id tells listeners which index is meant.
                    tts.speak(LocaleHelper.getName(context,
                            (instructions.get(index).getMessage())),
                            TextToSpeech.QUEUE_FLUSH,
                            null, "instruction" + index);
                }

                executed = true;
            }

            lastSpokenIndex = index;
        }

        return executed;
    }

    /**
     * Maps the app's language code to a TTS locale and selects the first installed voice whose
     * locale string matches; if none matches, the engine's own voice stays. The caller's listener
     * receives the status whether or not initialisation succeeded.
     */
    private void onTtsInit(TextToSpeech.OnInitListener listener, int status) {
        String localeName = LocaleHelper.getLanguageCode(context, false);

        Locale l;
        switch (localeName) {
            case "en":
                l = Locale.US;
                break;
            case "zh_CN":
            case "zh-rCN":
                l = Locale.SIMPLIFIED_CHINESE;
                break;
            case "zh_TW":
            case "zh-rTW":
                // zh_TW text is voiced with the yue_HK (Cantonese, Hong Kong) locale.
                l = new Locale("yue", "HK");
                break;
            default:
                l = Locale.US;
                break;
        }

        if (tts != null && status == TextToSpeech.SUCCESS && tts.getVoices() != null) {
            for (Voice v : tts.getVoices()) {
                if (v.getLocale().toString().equals(l.toString())) {
                    tts.setVoice(v);
                    break;
                }
            }
        }

        if (listener != null) {
            listener.onInit(status);
        }
    }

    /**
     * Stops any speech and releases the engine.
     */
    public void stopTextToSpeech() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }
}
