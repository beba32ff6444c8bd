/*
 * Shows a modal Material 3 date picker dialog. Its confirm button hands the chosen date to the
 * caller as epoch milliseconds and then closes the dialog. The picker and both buttons share one
 * remembered picker state.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.pink500

@Composable
fun DatePickerDialogBox(
    selectDate: (Long) -> Unit,
    closeDialog: () -> Unit
) {
    // The picker writes the selection and the confirm button reads it. It starts with no date
    // selected, so confirm stays disabled until the user picks one.
    val datePickerState = rememberDatePickerState()

    DatePickerDialog(
        onDismissRequest = closeDialog,
        confirmButton = {
            TextButton(
                border = BorderStroke(1.dp, pink500),
                enabled = datePickerState.selectedDateMillis != null,
                colors = ButtonColors(
                    pink500,
                    Color.White,
                    pink500,
                    Color.White
                ),
                onClick = {
                    datePickerState.selectedDateMillis?.let {
                        // Only a non-null selection reaches the caller, but closeDialog runs
                        // either way, so the caller must hide the dialog in that callback.
                        selectDate(it)
                    }
                    closeDialog()
                }) {
                Text("Confirm")
            }
        },
        dismissButton = {
            TextButton(
                border = BorderStroke(1.dp, gray300),
                colors = ButtonColors(
                    gray300,
                    Color.White,
                    gray300,
                    Color.White
                ),
                onClick = closeDialog
            ) {
                Text("Cancel")
            }
        }
    ) {
        DatePicker(state = datePickerState)
    }
}
