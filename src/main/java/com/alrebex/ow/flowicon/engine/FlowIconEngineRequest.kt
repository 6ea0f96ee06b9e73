package com.alrebex.ow.flowicon.engine

import com.alrebex.ow.flowicon.manager.template.RXFlowIconBaseTemplate

/**
 * A request for the offer of a shown flow icon: its unit and the view that shows it.
 */
internal class FlowIconEngineRequest(val unitId: String, val template: RXFlowIconBaseTemplate)
