package app.base.ui.navigation.component

import androidx.fragment.app.Fragment

/** A part laid over the page container instead of replacing the page; it is not on the back stack. */
abstract class ComponentFragment : Fragment()
