/*
 * Builds themed Material 3 bottom sheets: a standard sheet inside a scaffold and a modal sheet,
 * both taking their colors from ZMBottomSheetVariations unless a custom color is passed. The
 * standard sheet watches its sheet state. Once it settles at Expanded, it swaps the drag handle
 * for a top bar with a close button, squares its corners and stops swiping. The close button sends
 * it back to partially expanded. Factories give the standard sheet a state with no hidden value
 * and the modal sheet a state that opens straight to full height.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlinx.coroutines.launch
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.LocalZMPrismColors

/**
 * Used as the radius of the sheets' rounded top corners.
 */
private val defaultPadding = 16.dp

/**
 * The scaffold state is remembered with no keys, so the sheet and snackbar states given on the
 * first composition stay in use for the life of this call site.
 */
@Composable
fun rememberZMStandardBottomSheetState(
    sheetState: SheetState = remember {
        // With skipHiddenState the standard sheet can only rest partially expanded or expanded,
        // never hidden, and confirmValueChange accepts every change.
        SheetState(
            skipPartiallyExpanded = false,
            initialValue = SheetValue.PartiallyExpanded,
            confirmValueChange = { true },
            skipHiddenState = true
        )
    },
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
): BottomSheetScaffoldState {
    return remember {
        BottomSheetScaffoldState(
            bottomSheetState = sheetState,
            snackbarHostState = snackbarHostState
        )
    }
}

/**
 * A modal sheet starts hidden, and skipPartiallyExpanded makes opening go straight to Expanded
 * rather than stopping at a peek height.
 */
@Composable
fun rememberZMModalBottomSheetState() = remember {
    SheetState(
        skipPartiallyExpanded = true,
        initialValue = SheetValue.Hidden,
        confirmValueChange = { true },
        skipHiddenState = false
    )
}

/**
 * The button flips a saved flag. The modal sheet exists in composition only while the flag is
 * true, and dismissing clears the flag, so the next click opens it again. rememberSaveable keeps
 * the flag across configuration changes.
 */
@Composable
fun PreviewZMModalBottomSheet() {
    val openBottomSheet = rememberSaveable { mutableStateOf(false) }
    ZMPrismTheme(ThemeFlavor.DefaultFlavor) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalZMPrismColors.current.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(
                onClick = {
                    openBottomSheet.boolValue = !openBottomSheet.boolValue
                }
            ) {}
        }
        if (openBottomSheet.boolValue) {
            ZMModalBottomSheet(
                onDismissRequest = {
                    openBottomSheet.boolValue = false
                }
            ) {}
        }
    }
}

/**
 *
 * Set fullScreenActions = { }, if only need Close button and no any action in the TopArea.
 */
@Composable
fun ZMStandardBottomSheet(
    modifier: Modifier = Modifier,
    scaffoldState: BottomSheetScaffoldState = rememberZMStandardBottomSheetState(),
    sheetContent: @Composable ColumnScope.() -> Unit,
    variations: ZMBottomSheetVariations = ZMBottomSheetVariations.Default,
    sheetPeekHeight: Dp = BottomSheetDefaults.SheetPeekHeight,
    customSheetContainerColor: Color? = null,
    customContainerColor: Color? = null,
    fullScreenTitle: String = "",
    fullScreenCloseIconAcc: String,
    fullScreenActions:@Composable (RowScope.() -> Unit) = { },
    content: @Composable (PaddingValues) -> Unit,
) {
    // Needed because the close button runs the suspending partialExpand from a click handler,
    // outside composition.
    val scope = rememberCoroutineScope()

    val showTopBar = remember {
        mutableStateOf(false)
    }
    // Keyed on scaffoldState so collection restarts for a new state. Each change of currentValue
    // maps to the flag: Expanded gives true, while PartiallyExpanded or Hidden give false. For
    // example, dragging the sheet fully up sets the flag once it settles at Expanded.
    LaunchedEffect(scaffoldState) {
        snapshotFlow { scaffoldState.bottomSheetState.currentValue }.collect {
            showTopBar.setTopBarVisible(
                when (it) {
                    SheetValue.Expanded -> true
                    else -> false
                }
            )
        }
    }

    // With the top bar shown the sheet fills the screen, so its top corners are not rounded.
    val sheetShape = if (showTopBar.getBooleanValue()) {
        RectangleShape
    } else {
        RoundedCornerShape(topStart = defaultPadding, topEnd = defaultPadding)
    }

    // A non-null custom color wins. Null falls back to the variation's color, and the same rule
    // applies to the sheet color below.
    val containerColor = customContainerColor ?: variations.containerColor

    val sheetContainerColor = customSheetContainerColor ?: variations.sheetContainerColor

    // Swiping is turned off while the top bar shows, so the full-screen sheet can leave that state
    // only through the close button.
    BottomSheetScaffold(
        sheetContent = sheetContent,
        modifier = modifier,
        scaffoldState = scaffoldState,
        sheetPeekHeight = sheetPeekHeight,
        sheetShape = sheetShape,
        sheetContainerColor = sheetContainerColor,
        sheetContentColor = Color.Unspecified,
        sheetDragHandle = {
            if (showTopBar.getBooleanValue()) {
                // The top bar sits in the drag-handle slot, so it replaces the handle at the top
                // of the sheet rather than adding to it.
                ZMBottomSheetTopBar(
                    variations = variations,
                    title = fullScreenTitle,
                    closeIconAcc = fullScreenCloseIconAcc,
                    onCloseClicked = {
                        scope.launch {
                            // The flag is cleared before the suspending animation starts, so the
                            // top bar and square corners go at once instead of after the sheet
                            // settles. The state collector would set the flag to false again once
                            // the sheet settles at PartiallyExpanded.
                            showTopBar.setTopBarVisible(false)
                            scaffoldState.bottomSheetState.partialExpand()
                        }
                    },
                    actions = fullScreenActions,
                )
            } else {
                ZMBottomSheetDragHandle(variations)
            }
        },
        sheetSwipeEnabled = !showTopBar.getBooleanValue(),
        containerColor = containerColor,
        contentColor = Color.Unspecified,
        content = content,
    )
}

@Composable
fun PreviewStandardBottomSheet() {
    ZMPrismTheme(ThemeFlavor.DefaultFlavor) {

    }
}

/**
 * Always uses rounded top corners. The default drag handle reads the variations parameter given to
 * this same call.
 */
@Composable
fun ZMModalBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberZMModalBottomSheetState(),
    customContainerColor: Color? = null,
    variations: ZMBottomSheetVariations = ZMBottomSheetVariations.Default,
    dragHandle: @Composable () -> Unit = {
        ZMBottomSheetDragHandle(variations)
    },
    onDismissRequest:() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    val shape = RoundedCornerShape(
        topStart = defaultPadding,
        topEnd = defaultPadding
    )

    val containerColor = customContainerColor ?: variations.containerColor

    // ModalBottomSheet calls onDismissRequest when the user taps the scrim or swipes the sheet
    // away. The caller has to remove this composable from composition, as the preview does with
    // its flag.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
        contentColor = Color.Unspecified,
        dragHandle = dragHandle,
        content = content,
    )
}

@Composable
private fun ZMBottomSheetDragHandle(
    variations: ZMBottomSheetVariations,
) {
    // A 32 by 4 dp pill. A 100 dp corner radius is more than half the height, so both ends come
    // out fully round.
    BottomSheetDefaults.DragHandle(
        width = 32.dp,
        height = 4.dp,
        shape = RoundedCornerShape(100.dp),
        color = variations.dragHandleColor
    )
}

@Composable
private fun ZMBottomSheetTopBar(
    variations: ZMBottomSheetVariations,
    title: String,
    closeIconAcc: String,
    onCloseClicked: () -> Unit,
    actions: @Composable (RowScope.() -> Unit) = { },
) {
    // The title Text and the icon leave their color unspecified, so they take the content colors
    // set below. Here these are all variations.topBarContentColor.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = Color.Unspecified,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp,
            )
        },
        navigationIcon = {
            IconButton(onClick = onCloseClicked) {
                // A 24 dp icon plus 4 dp padding on each side takes 32 dp inside the IconButton.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = closeIconAcc,
                    modifier = Modifier
                        .padding(
                            start = 4.dp,
                            top = 4.dp,
                            end = 4.dp,
                            bottom = 4.dp
                        )
                        .size(24.dp)
                )
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = variations.containerColor,
            navigationIconContentColor = variations.topBarContentColor,
            titleContentColor = variations.topBarContentColor,
            actionIconContentColor = variations.topBarContentColor,
        ),
    )
}

/**
 * Reads and writes the state's value directly, so composables that read it recompose on change.
 */
private var androidx.compose.runtime.MutableState<Boolean>.boolValue: Boolean
    get() = value
    set(value) {
        this.value = value
    }

/**
 * Writing the flag recomposes the sheet shape, the drag-handle slot and the swipe setting, since
 * all three read it.
 */
private fun androidx.compose.runtime.MutableState<Boolean>.setTopBarVisible(value: Boolean) {
    this.value = value
}

/**
 * Reading through this call during composition subscribes the caller to later changes of the flag.
 */
private fun androidx.compose.runtime.MutableState<Boolean>.getBooleanValue(): Boolean = value
