/*
 * Layout listener for MapScreenFragment that detaches itself on its first callback and then acts
 * by mode. Mode 0 refreshes the view model's nearest facility or selected point; any other mode
 * shifts the cross hair up.
 */
package app.survey

import android.view.ViewTreeObserver

class MapScreenLayoutListener(val owner: MapScreenFragment, val mode: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                owner.crossHair.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val vm = owner.mainViewModel

                if (vm.mode == MapViewMode.DEFAULT) {
                    vm.positioningController.refreshNearestFacility()
                }

                if (vm.mode == MapViewMode.PLAN) {
                    vm.updateSelectedPoint()
                }
            }
            else -> {
                owner.bottomView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val crossHair = owner.crossHair
                val bottomView = owner.bottomView
                // The offset is the bottom view's height halved and negated. A 200 px view gives
                // -100, and integer division makes 201 give -100 too.
                crossHair.verticalOffset = -(bottomView.getHeight() / 2).toFloat()
            }
        }
    }
}
