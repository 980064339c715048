/*
 * Declares an empty delegate interface with an Impl class that has no members.
 */
package com.vallelix.viewmodel.delegates.htmlbody

interface HtmlBodyViewModelDelegate {
    class Impl : HtmlBodyViewModelDelegate
}
