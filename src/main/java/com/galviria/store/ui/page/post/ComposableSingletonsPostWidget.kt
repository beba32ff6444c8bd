/*
 * Provides three shared icon lambdas, each drawn at 30dp in gray400 with no content description.
 * They are a comment drawable, an outlined favorite border and an outlined add-comment icon. As
 * object properties, each lambda is created once and reused on every access.
 */
package com.galviria.store.ui.page.post

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddComment
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galviria.store.R
import com.galviria.store.ui.theme.gray400

internal object ComposableSingletonsPostWidget {
    /**
     * Takes a painter from the post_comment drawable resource, while the other two lambdas use
     * vector icons from the material icon set.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.post_comment),
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = gray400
        )
    }

    /**
     * The arguments are positional: the image vector, a null contentDescription, a 30dp size
     * modifier and the gray400 tint.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.FavoriteBorder, null, Modifier.size(30.dp), gray400
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.AddComment, null, Modifier.size(30.dp), gray400
        )
    }
}
