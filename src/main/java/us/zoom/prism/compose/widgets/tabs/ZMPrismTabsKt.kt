/*
 * Builds three tab bars on Material3 tab rows: fixed, scrollable, and scrollable but sized to its
 * content. All of them draw their labels, indicator and divider through the private helpers at the
 * end, with colours taken from a ZMTabsVariation. None of them keeps selection state, so the
 * caller supplies selectedTabIndex and must change it in response to onClickTab for the indicator
 * to move. The aligned variant hands measuring to AlignedTabsMeasurePolicy and lets a Box position
 * the resulting row.
 */
package us.zoom.prism.compose.widgets.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme

/**
 * TabRow splits its width equally among the tabs, so long labels are squeezed rather than
 * scrolled.
 */
@Composable
fun ZMFixedTabs(
        modifier: Modifier = Modifier,
        variation: ZMTabsVariation = ZMTabsVariation.Default,
        selectedTabIndex: Int,
        tabs: List<String>,
        onClickTab: (Int) -> Unit,
) {
    // Container and content colours are transparent, so the only visible tab colours are the
    // selected and unselected colours that each Tab gets from the variation.
    TabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = modifier,
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            indicator = { tabPositions -> ZMTabIndicator(selectedTabIndex, tabPositions, variation) },
            divider = { ZMTabDivider(variation) },
    ) {
        tabs.forEachIndexed { index, text ->
            Tab(
                    selected = index == selectedTabIndex,
                    onClick = remember(onClickTab, index) { { onClickTab(index) } },
                    selectedContentColor = variation.selectedTextColor,
                    unselectedContentColor = variation.unselectedTextColor,
            ) {
                // Color.Unspecified lets the text take the content colour that Tab provides, which
                // switches between the variation's selected and unselected colours.
                Text(
                        text = text,
                        modifier = Modifier.padding(vertical = 14.dp),
                        color = Color.Unspecified,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                )
            }
        }
    }
}

/**
 * Tabs size to their labels and scroll once they overflow. The row starts 52dp in from the start
 * edge, and an edgePadding of 0 removes the default inset before the first tab.
 */
@Composable
fun ZMScrollableTabs(
        modifier: Modifier = Modifier,
        variation: ZMTabsVariation = ZMTabsVariation.Default,
        selectedTabIndex: Int,
        tabs: List<String>,
        onClickTab: (Int) -> Unit,
) {
    ScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = modifier.padding(start = 52.dp),
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            edgePadding = 0.dp,
            indicator = { tabPositions -> ZMTabIndicator(selectedTabIndex, tabPositions, variation) },
            divider = { ZMTabDivider(variation) },
    ) {
        tabs.forEachIndexed { index, text ->
            Tab(
                    selected = index == selectedTabIndex,
                    onClick = remember(onClickTab, index) { { onClickTab(index) } },
                    selectedContentColor = variation.selectedTextColor,
                    unselectedContentColor = variation.unselectedTextColor,
            ) { ZMScrollableTabText(text) }
        }
    }
}

/**
 * AlignedTabsMeasurePolicy measures each label alone and sizes the row to their sum, with each
 * label counted as at least 90dp, so the Box can align a row narrower than itself by
 * contentAlignment. The policy treats the last child as the row, so the labels must stay before it
 * in the content.
 */
@Composable
fun ZMAlignedScrollableTabs(
        modifier: Modifier = Modifier,
        contentAlignment: Alignment = Alignment.CenterStart,
        variation: ZMTabsVariation = ZMTabsVariation.Default,
        selectedTabIndex: Int,
        tabs: List<String>,
        onClickTab: (Int) -> Unit,
) {
    Box(modifier = modifier, contentAlignment = contentAlignment) {
        Layout(
                content = {
                    // Each tab text is measured on its own first, so the tab row
                    // can be given a width that fits its tabs
                    tabs.forEach { text -> ZMScrollableTabText(text) }

                    ScrollableTabRow(
                            selectedTabIndex = selectedTabIndex,
                            modifier = Modifier.fillMaxHeight(),
                            containerColor = Color.Transparent,
                            contentColor = Color.Transparent,
                            edgePadding = 0.dp,
                            indicator = { tabPositions ->
                                ZMTabIndicator(selectedTabIndex, tabPositions, variation)
                            },
                            divider = { ZMTabDivider(variation) },
                    ) {
                        // These tabs reuse ZMScrollableTabText, the same composable the policy
                        // measured, so each tab's width matches the width that was summed.
                        // ScrollableTabRow also widens short tabs to a 90dp minimum, which the
                        // policy's floor mirrors.
                        tabs.forEachIndexed { index, text ->
                            Tab(
                                    selected = index == selectedTabIndex,
                                    onClick = remember(onClickTab, index) { { onClickTab(index) } },
                                    selectedContentColor = variation.selectedTextColor,
                                    unselectedContentColor = variation.unselectedTextColor,
                            ) {
                                ZMScrollableTabText(text)
                            }
                        }
                    }
                },
                measurePolicy = AlignedTabsMeasurePolicy,
        )
    }
}

/**
 * Each preview shows three tabs with the first selected under the default theme flavor. Clicks do
 * nothing, so the selection never moves.
 */
@Preview
@Composable
fun PreviewScrollableTabs() {
    ZMPrismTheme(ThemeFlavor.DefaultFlavor) {
        ZMScrollableTabs(
                selectedTabIndex = 0,
                tabs = listOf("Tab 1", "Tab 2", "Tab 3"),
                onClickTab = {},
        )
    }
}

@Preview
@Composable
fun PreviewFixedTabs() {
    ZMPrismTheme(ThemeFlavor.DefaultFlavor) {
        ZMFixedTabs(
                selectedTabIndex = 0,
                tabs = listOf("Tab 1", "Tab 2", "Tab 3"),
                onClickTab = {},
        )
    }
}

@Preview
@Composable
fun PreviewAlignedScrollableTabs() {
    ZMPrismTheme(ThemeFlavor.DefaultFlavor) {
        // Without a size modifier the Box wraps the row, so contentAlignment has no visible effect
        // in this preview.
        ZMAlignedScrollableTabs(
                selectedTabIndex = 0,
                tabs = listOf("Tab 1", "Tab 2", "Tab 3"),
                onClickTab = {},
        )
    }
}

/**
 * Label for the scrollable and aligned tabs. Its 16dp horizontal padding is part of the measured
 * width, so the aligned policy's sum includes 32dp of padding per tab.
 */
@Composable
private fun ZMScrollableTabText(text: String) {
    Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            text = text,
            color = Color.Unspecified,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
    )
}

/**
 * Draws a 2dp line under the selected tab in the variation's indicator colour, offset to that
 * tab's position.
 */
@Composable
private fun ZMTabIndicator(
        selectedTabIndex: Int,
        tabPositions: List<TabPosition>,
        variation: ZMTabsVariation,
) {
    // An index past the last position, such as 3 with three tabs, draws no indicator instead of
    // indexing out of range.
    if (selectedTabIndex < tabPositions.size) {
        with(TabRowDefaults) {
            SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                    height = 2.dp,
                    color = variation.indicatorColor,
            )
        }
    }
}

/**
 * The tab rows draw this under the tabs: a 1dp line in the variation's divider colour.
 */
@Composable
private fun ZMTabDivider(variation: ZMTabsVariation) {
    HorizontalDivider(thickness = 1.dp, color = variation.dividerColor)
}
