/*
 * Four option modes as package-private enum constants, with no fields or behaviour.
 */
package com.ixtadex.aicn.order;

enum OptionMode {
    PORTION,
    OPTIONS,
    PORTIONS,
    NONE
}
