/*
 * Input filter for a decimal-amount EditText that rewrites the text on every change. It keeps at
 * most five integer digits and two decimal places, blocks a leading decimal point, and collapses a
 * leading zero that is not followed by a point. Each rewrite calls setText, which fires
 * onTextChanged again, so the rules reapply to the corrected text until it passes unchanged. After
 * each rewrite the cursor is moved to the end.
 */
package com.lorrevel.common_base.base

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

class NumberTextWatcher(private val editText: EditText) : TextWatcher {
    private var curSelection = 0
    private val DECIMAL_LENGTH = 2
    private val DECIMAL_POINT = "."
    private val ZERO = "0"
    private var number: String? = null
    private val INTEGER_LENGTH =5

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = editText.text.toString()

        // A lone "." is cleared entirely.
        if (text.length == 1) {
            val firstChar = text.substring(0, 1)
            if (TextUtils.equals(firstChar, DECIMAL_POINT)) {
                editText.setText("")
                return
            }
        }
        // For example, "05" becomes "0", while "0.5" is kept.
        if (text.length > 1) {
            val firstChar = text.substring(0, 1)
            if (TextUtils.equals(firstChar, ZERO)) {
                val secondChar = text.substring(1, 2)
                if (!TextUtils.equals(secondChar, DECIMAL_POINT)) {
                    editText.setText(text.substring(0, 1))
                    editText.setSelection(editText.length())
                    return
                }
            }
        }
        val parts = text.split(".")
        if (parts.size == 2) {
            // Keeps the integer part, the point and two decimals; for example, "12.345" becomes
            // "12.34".
            if (parts[1].length > DECIMAL_LENGTH) {
                curSelection = editText.selectionEnd
                editText.setText(text.substring(0, parts[0].length + 1 + DECIMAL_LENGTH))
                editText.setSelection(editText.text.length)
            }
            // Drops the character at index INTEGER_LENGTH, so "123456.7" becomes "12345.7"; longer
            // integer parts shrink by one digit per re-entry.
            if (parts[0].length > INTEGER_LENGTH) {
                curSelection = editText.selectionEnd
                val integerPart = text.substring(0, INTEGER_LENGTH)
                val decimalPart = text.substring(INTEGER_LENGTH + 1)
                editText.setText(integerPart.plus(decimalPart))
                editText.setSelection(editText.text.length)
            }
        } else {
            // With no point, text beyond five characters is cut, so "123456" becomes "12345"; text
            // with more than one point is left untouched here.
            if (editText.length() > INTEGER_LENGTH) {
                if (text.contains(DECIMAL_POINT)) {
                    return
                }
                curSelection = editText.selectionEnd
                editText.setText(text.substring(0, INTEGER_LENGTH))
                editText.setSelection(editText.text.length)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
