package app.match

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseFragment2
import app.base.ui.navigation.RouteUtils
import app.eldevel.EldeVelHolder
import com.talnomex.android.R

/**
 * The voice ("voiceMatch") or video ("videoMatch") match page: opening it starts the match loop
 * ([EldeVelHolder], type 1 voice, 3 video), which goes on when the page is left, as the match
 * header's "matching" tag shows; the stop button ends it.
 */
class MatchingPage : BaseFragment2() {
    override val layoutId: Int get() = R.layout.page_matching

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val video = RouteUtils.routeName(this) == "videoMatch"
        EldeVelHolder.startMatch(requireActivity(), if (video) 3 else 1)
        val state = view.findViewById<TextView>(R.id.matchingState)
        EldeVelHolder.isMatchingLiveData.observe(viewLifecycleOwner) { matching ->
            state.setText(if (matching != true) R.string.p19_matching_stopped else if (video) R.string.p19_matching_video else R.string.p19_matching_voice)
        }
        view.findViewById<View>(R.id.matchingStop).setOnClickListener {
            EldeVelHolder.stopMatch()
            router.close(this)
        }
    }
}
