/*
 * Holds typed references to the views of a detail layout whose root is a NestedScrollView. The
 * views are a header image, an action button, a guideline, three icons, an item list and eight
 * resizeable text views. bind looks up every child by id under the given root and stops at the
 * first one that is missing. Otherwise it passes all of them to the private constructor, so bind
 * is the only way to obtain an instance. There is no inflate method, so the caller supplies a view
 * already created; SearchScreenBinding.bind uses it this way for its detail section.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvetro.sdk.views.ResizeableButton;
import com.galvetro.sdk.views.ResizeableTextView;

import res.ViewIds;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every child field is
 * final and non-null once bind has returned, because bind checks each one before construction.
 */
public final class DetailContentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is the same view that was passed to bind,
     * narrowed to NestedScrollView.
     */
    private final NestedScrollView rootView;

    public final ImageView headerImage;

    public final ResizeableButton actionButton;

    /**
     * Required like every other view here: a layout variant without the guideline makes bind
     * throw, even though nothing in this class uses it.
     */
    public final Guideline guideline;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    /**
     * Handed back exactly as found; bind sets no adapter or layout manager on it.
     */
    public final RecyclerView itemsList;

    /**
     * The eight text views are looked up in numeric order, textOne first, right after the item
     * list.
     */
    public final ResizeableTextView textOne;

    public final ResizeableTextView textTwo;

    public final ResizeableTextView textThree;

    public final ResizeableTextView textFour;

    public final ResizeableTextView textFive;

    public final ResizeableTextView textSix;

    public final ResizeableTextView textSeven;

    public final ResizeableTextView textEight;

    /**
     * Private so every instance comes from bind, which has already rejected a null for each
     * argument. The constructor itself only stores the references.
     */
    private DetailContentBinding(
            NestedScrollView rootView,
            ImageView headerImage,
            ResizeableButton actionButton,
            Guideline guideline,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView thirdIcon,
            RecyclerView itemsList,
            ResizeableTextView textOne,
            ResizeableTextView textTwo,
            ResizeableTextView textThree,
            ResizeableTextView textFour,
            ResizeableTextView textFive,
            ResizeableTextView textSix,
            ResizeableTextView textSeven,
            ResizeableTextView textEight) {

        this.rootView = rootView;
        this.headerImage = headerImage;
        this.actionButton = actionButton;
        this.guideline = guideline;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.itemsList = itemsList;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
    }

    /**
     * Resolves each required child in a fixed order through nested null checks: header image,
     * action button, guideline, the three icons, the list, then textOne to textEight. It returns a
     * binding only when all fifteen are found. Each child must also be of its declared class, or
     * its cast throws ClassCastException.
     */
    public static DetailContentBinding bind(View view) {

        // id is reassigned before each lookup, so at any failure it holds the id that was just
        // searched for. The single throw after the nested blocks relies on this to report the
        // right view.
        int id = ViewIds.header_image;
        // findChildViewById searches below the given root and returns null rather than throwing
        // when no descendant has the id.
        ImageView headerImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (headerImage != null) {

            id = ViewIds.action_button;
            ResizeableButton actionButton = (ResizeableButton) ViewBindings.findChildViewById(view, id);
            if (actionButton != null) {

                id = ViewIds.guideline;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
                if (guideline != null) {

                    id = ViewIds.first_icon;
                    ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (firstIcon != null) {

                        id = ViewIds.second_icon;
                        ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (secondIcon != null) {

                            id = ViewIds.third_icon;
                            ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (thirdIcon != null) {

                                id = ViewIds.items_list;
                                RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                if (itemsList != null) {

                                    id = ViewIds.text_one;
                                    ResizeableTextView textOne = (ResizeableTextView) ViewBindings.findChildViewById(view, id);
                                    if (textOne != null) {

                                        id = ViewIds.text_two;
                                        ResizeableTextView textTwo = (ResizeableTextView) ViewBindings.findChildViewById(view, id);
                                        if (textTwo != null) {

                                            id = ViewIds.text_three;
                                            ResizeableTextView textThree = (ResizeableTextView) ViewBindings.findChildViewById(view, id);
                                            if (textThree != null) {

                                                id = ViewIds.text_four;
                                                ResizeableTextView textFour = (ResizeableTextView) ViewBindings.findChildViewById(view, id);
                                                if (textFour != null) {

                                                    id = ViewIds.text_five;
                                                    ResizeableTextView textFive = (ResizeableTextView) ViewBindings.findChildViewById(view, id);
                                                    if (textFive != null) {

                                                        id = ViewIds.text_six;
                                                        ResizeableTextView textSix = (ResizeableTextView) ViewBindings.findChildViewById(view, id);
                                                        if (textSix != null) {

                                                            id = ViewIds.text_seven;
                                                            ResizeableTextView textSeven =
                                                                    (ResizeableTextView) ViewBindings.findChildViewById(view, id);

                                                            if (textSeven != null) {

                                                                id = ViewIds.text_eight;
                                                                ResizeableTextView textEight =
                                                                        (ResizeableTextView) ViewBindings.findChildViewById(view, id);

                                                                if (textEight != null) {

                                                                    // Reached only when all fifteen lookups succeeded.
                                                                    // The root is cast here, after the children, so a
                                                                    // root that is not a NestedScrollView is detected
                                                                    // only once every child was found.
                                                                    return new DetailContentBinding(
                                                                            (NestedScrollView) view,
                                                                            headerImage,
                                                                            actionButton,
                                                                            guideline,
                                                                            firstIcon,
                                                                            secondIcon,
                                                                            thirdIcon,
                                                                            itemsList,
                                                                            textOne,
                                                                            textTwo,
                                                                            textThree,
                                                                            textFour,
                                                                            textFive,
                                                                            textSix,
                                                                            textSeven,
                                                                            textEight
                                                                    );
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any lookup returned null. Example: the header image, action button and
        // guideline are present but first_icon is missing. The fourth check then fails while id
        // still holds ViewIds.first_icon, and that resource's name is reported. getResourceName
        // gives the package:type/entry form.
        String missingId = view.getResources().getResourceName(id);

        // Only the first missing view in lookup order is reported, because the views after it are
        // never searched. Callers see a layout mismatch as this NullPointerException.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Covariant override that returns NestedScrollView, so callers need no cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
