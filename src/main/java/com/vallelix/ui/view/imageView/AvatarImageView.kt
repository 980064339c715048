package com.vallelix.ui.view.imageView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A user's round avatar. */
class AvatarImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
