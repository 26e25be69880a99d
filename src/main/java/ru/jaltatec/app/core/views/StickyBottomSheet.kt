/*
 * Serves as a base for bottom sheet fragments whose dialog is an anonymous BottomSheetDialog
 * subclass built from the fragment's context and theme.
 */
package ru.jaltatec.app.core.views

import android.app.Dialog
import android.os.Bundle

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Базовый класс для нижних экранов
 */
abstract class StickyBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {}
    }
}
