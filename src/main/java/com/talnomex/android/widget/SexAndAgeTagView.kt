package com.talnomex.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.talnomex.android.R

/**
 * The small sex-and-age chip on user cards and pages: the sex icon and the age on a tinted
 * background. Gender 1 is male (as LoginManager.isMale), anything else female. Callers set it
 * under several names; they all end in [setSexAndAge].
 */
class SexAndAgeTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        compoundDrawablePadding = (2 * resources.displayMetrics.density).toInt()
    }

    fun setSexAndAge(gender: Int, age: Int) {
        val male = gender == 1
        setBackgroundResource(if (male) R.drawable.bg_sex_age_male else R.drawable.bg_sex_age_female)
        setCompoundDrawablesWithIntrinsicBounds(
            if (male) R.drawable.ic_sex_man_small else R.drawable.ic_sex_woman_small, 0, 0, 0
        )
        text = if (age > 0) age.toString() else ""
    }

    fun set(gender: Int, age: Int) = setSexAndAge(gender, age)

    fun attach(gender: Int, age: Int) = setSexAndAge(gender, age)

    fun setViewType(gender: Int, age: Int) = setSexAndAge(gender, age)

    fun setAgeAndSex(age: Int, gender: Int) = setSexAndAge(gender, age)

    fun setData(age: Int, gender: Int) = setSexAndAge(gender, age)
}
