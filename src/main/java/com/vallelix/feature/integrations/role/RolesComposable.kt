/*
 * Shows a screen for picking a role: a toolbar with a back button and a title sits above a lazily
 * built list with one clickable row per role. Roles reads an optional state and two callbacks. If
 * the state or its role list is null, the content area stays empty. Each row hands its whole model
 * back through onRoleSelected, so the caller decides what choosing a role does. RolesPreview feeds
 * two sample roles into the same path for the design preview.
 */
package com.vallelix.feature.integrations.role

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallelix.util.compose.NetworkColorsComposableUtils
import com.vallelix.viewmodel.rx.OneShot
import nl.vallelix.allin.R

/**
 * The state defaults to null, so the screen can be shown with only its toolbar until data arrives.
 */
@Composable
fun Roles(
    state: RolesUiState? = null,
    onNavigateUp: () -> Unit,
    onRoleSelected: (RolesUiModel) -> Unit
) {

    // The remembered list state keeps the scroll position across recompositions of this screen.
    val lazyListState = rememberLazyListState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { ToolbarTitle() },
                navigationIcon = {
                    IconButton(onClick = onNavigateUp) {
                        Icon(Icons.Filled.ArrowBack, "")
                    }
                },
                backgroundColor = NetworkColorsComposableUtils.getToolbarBgColor(),
                elevation = 4.dp
            )
        },
        content = { paddingValues ->
            state?.roles?.let { roles ->
                LazyColumn(state = lazyListState) {
                    // Keying items by role.id lets Compose keep each row's identity when the list
                    // changes; ids must be unique within the list, because LazyColumn rejects
                    // duplicate keys.
                    items(
                        items = roles,
                        key = { role -> role.id }
                    ) { role ->
                        RoleItem(role, onRoleSelected)
                    }
                }
            }
        }
    )
}

@Composable
fun RoleItem(role: RolesUiModel, onItemClick: (RolesUiModel) -> Unit) {
    // Clickable comes before padding in the modifier chain, so the padded margin also responds to
    // taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick.invoke(role) }
            .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both texts align on their last baseline, so the 15sp name and the 14sp user count share
        // one text line; this overrides the Row's top alignment for these children.
        Text(
            text = role.displayName,
            modifier = Modifier.alignBy(LastBaseline),
            style = TextStyle(colorResource(id = R.color.message_primary_text_color),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold)
        )
        Text(
            text = role.displayNumUsers,
            modifier = Modifier
                .padding(start = 10.dp)
                .alignBy(LastBaseline),
            style = TextStyle(colorResource(id = R.color.message_secondary_text_color),
                fontSize = 14.sp)
        )
    }
}

@Composable
internal fun ToolbarTitle() {
    // The title is limited to one line and ends in an ellipsis when the localized string is too
    // long for the toolbar.
    Text(
        text = stringResource(R.string.SELECT_ROLE_TITLE),
        color = NetworkColorsComposableUtils.getToolbarFgColor(),
        fontSize = 20.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * The preview uses two roles with distinct ids, as the list keys require.
 */
@Preview
@Composable
private fun RolesPreview() {
    Roles(
        state = RolesUiState(
            roles = listOf(
                RolesUiModel(id = "1", roleId = "admin", displayName = "Administrator", displayNumUsers = "1 user"),
                RolesUiModel(id = "2", roleId = "member", displayName = "Member", displayNumUsers = "2 users")
            ),
            isLink = false,
            oneShot = OneShot.empty()
        ),
        onNavigateUp = {},
        onRoleSelected = {}
    )
}
