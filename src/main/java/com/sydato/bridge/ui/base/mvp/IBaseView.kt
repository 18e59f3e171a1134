/*
 * Marks a presenter's view and adds nothing beyond IBaseBehave's dialog and toast operations.
 */
package com.sydato.bridge.ui.base.mvp

import com.sydato.bridge.ui.base.core.IBaseBehave

interface IBaseView : IBaseBehave
