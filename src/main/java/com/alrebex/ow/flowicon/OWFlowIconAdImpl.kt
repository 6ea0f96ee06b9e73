/*
 * Shows, hides and dismisses one floating icon for a unit by driving a FlowIconSession through
 * FlowIconManager, with each public call moved onto the main thread. The offer must be assigned
 * before the first show, because the template and engine are built lazily from it. The offer and
 * requestId setters mirror their values into one OWFlowIconEventListenerWrapper. That wrapper also
 * serves as the config's event listener and as the target of the session listener, and it receives
 * the engine and the first request. The first show registers lifecycle callbacks, and dismiss or a
 * finishing host activity unregisters them.
 */
package com.alrebex.ow.flowicon

import android.app.Activity
import com.alrebex.ActivityLifecycleAdapter
import com.alrebex.ActivityTracker
import com.alrebex.cache.database.entity.OfferOWFlowIcon
import com.alrebex.cache.database.entity.Template
import com.alrebex.out.RXAdInfo
import com.alrebex.out.ow.flowicon.OWFlowConfig
import com.alrebex.out.ow.flowicon.RXOWFlowIconAd
import com.alrebex.ow.flowicon.engine.FlowIconEngine
import com.alrebex.ow.flowicon.engine.FlowIconEngineRequest
import com.alrebex.ow.flowicon.manager.FlowIconManager
import com.alrebex.ow.flowicon.manager.internal.FlowIconSession
import com.alrebex.ow.flowicon.manager.internal.rxdefault.RxDefaultFlowIconListener
import com.alrebex.ow.flowicon.manager.template.RXFlowIconBaseTemplate
import com.alrebex.ow.flowicon.manager.template.RXFlowIconTemplateO
import com.alrebex.rcommonlib.tools.ThreadUtils

internal class OWFlowIconAdImpl(private val unitId: String) : ActivityLifecycleAdapter(),
    RXOWFlowIconAd {
    
    /**
     * This single listener is shared by the flow config and the session's default listener, and it
     * also receives the offer, requestId, engine, request and templateId.
     */
    private val stateHolder by lazy { OWFlowIconEventListenerWrapper() }

    private val manager by lazy { FlowIconSession(unitId, RxDefaultFlowIconListener(stateHolder)) }

    /**
     * The offer must be non-null before the first show, because template_defined and engine
     * dereference it with !!.
     */
    var offer: OfferOWFlowIcon? = null
        set(value) {
            field = value
            stateHolder.offer = value
        }

    /**
     * Keeps stateHolder.requestId in step, including when the engine callback replaces the id
     * after a fetch.
     */
    var requestId: String? = null
        set(value) {
            field = value
            stateHolder.requestId = value
        }

    private val adInfo by lazy {
        RXAdInfo(unitId)
    }

    private var template: RXFlowIconBaseTemplate? = null
    /**
     * Defaults are no dragging, stateHolder as event listener and percent location (80, 80).
     * setOWFlowConfig later mutates this same instance rather than replacing it.
     */
    private val flowConfig by lazy {
        OWFlowConfig.Builder()
            .setDragEnable(false)
            .setOWFlowEventListener(stateHolder)
            .setPercentLocation(80, 80)
            .build()
    }

    /**
     * Evaluated once, so it captures the offer's unit and template id at first use. Assigning a
     * different offer afterwards does not change it.
     */
    private val template_defined by lazy {
        Template().apply {
            setUnitId(offer!!.unitId)
            setTemplateId(offer!!.offerWallTemplate.toInt())
            setTemplateAdType(0)
            setTemplateOrientation(0)
            setTemplateTime(0)
        }
    }

    // Copies the tracking data of a freshly fetched offer onto the current one
    private val engine by lazy {
        FlowIconEngine(offer!!) {
            offer?.offerWallImpressionUrl = it.offerWallImpressionUrl
            offer?.appendParams = it.appendParams
            // Goes through the setter, so stateHolder sees the new request id as well.
            requestId = it.requestId
        }
    }

    private fun scheduleLoad() {
        // The click handler only queues this work, so the click is reported from whatever thread
        // ThreadUtils.execute runs it on.
        ThreadUtils.execute { notifyClick() }
    }

    override fun dismiss() {
        // Public show, hide and dismiss all defer to the main thread, where the session and its
        // views are touched.
        ThreadUtils.executeOnMain { dismissNow() }
    }

    override fun hide() {
        ThreadUtils.executeOnMain { hideNow() }
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        val refActivity = FlowIconManager.findActivity(manager)
        // Only the activity the session is attached to counts. A pause without finishing leaves
        // the icon attached and the callbacks registered.
        if (refActivity != null && activity == refActivity) {
            if (activity.isFinishing) {
                FlowIconManager.detach(activity, manager)
                ActivityTracker.getInstance().unregisterCallbacks(this)
            }
        }
    }

    override fun setOWFlowConfig(config: OWFlowConfig) {
        flowConfig.setImmersionStatusBar(config.getImmersionStatusBar())
        (flowConfig.getFlowEventListener() as OWFlowIconEventListenerWrapper)
            .setDelegate(config.getFlowEventListener())
        // The caller's listener becomes the delegate of stateHolder instead of replacing it, and
        // the cast relies on the builder having set stateHolder as the listener.
        flowConfig.setWidth(config.getWidth())
        flowConfig.setHeight(config.getHeight())
        // Cleared first so that only the absolute branch turns it on. For example, a config with
        // neither custom flag ends at percent location (80, 80) with absolute positioning off.
        flowConfig.setCustomAbsoluteLocation(false)
        if (config.getCustomAbsoluteLocation()) {
            flowConfig.setAbsoluteLocation(config.getAbsoluteLocation())
            flowConfig.setCustomAbsoluteLocation(true)
        } else if (config.getCustomPercentLocation()) {
            flowConfig.setPercentLocation(config.getPercentLocation())
        } else {
            flowConfig.setPercentLocation(Pair(80, 80))
        }
    }

    override fun show(activity: Activity) {
        ThreadUtils.executeOnMain { showNow(activity) }
    }

    private fun showNow(activity: Activity) {
        // On first show the session is not yet attached, so this registers lifecycle callbacks and
        // builds a new template and request.
        if (!manager.isAttached()) {
            ActivityTracker.getInstance().registerCallbacks(this)
            val template = RXFlowIconTemplateO(
                activity, template_defined.templateId,
                flowConfig, manager
            ).also {
                it.initView(offer!!.imageUrl)
                it.setOnClickListener {
                    scheduleLoad()
                }
                it.setOnCloseListener {
                    // Close only hides the icon, so the session stays attached and a later show
                    // resumes it instead of rebuilding.
                    this@OWFlowIconAdImpl.hide()
                }
                this@OWFlowIconAdImpl.template = it
            }
            FlowIconManager.show(activity, unitId, template, flowConfig, manager)
            stateHolder.engine = engine
            stateHolder.submitRequest(
                FlowIconEngineRequest(unitId, template)
            )
            stateHolder.templateId = template_defined.templateId.toString()
        } else {
            // When already attached, a hidden icon is resumed, while a visible one is left as it
            // is and onShow simply fires again.
            if (manager.isAttached() && !manager.isVisible()) {
                FlowIconManager.resume(manager)
            } else {
                flowConfig.getFlowEventListener()?.onShow(adInfo)
            }
        }
    }
    
    private fun hideNow() {
        if (manager.isAttached() && manager.isVisible()) {
            FlowIconManager.hide(manager)
        }
    }
    
    private fun dismissNow() {
        // Only dismiss unregisters lifecycle callbacks, whereas hide keeps them, so
        // onActivityPaused keeps watching a hidden icon.
        if (manager.isAttached()) {
            FlowIconManager.dismiss(manager)
            ActivityTracker.getInstance().unregisterCallbacks(this)
        }
    }

    private fun notifyClick() {
        stateHolder.onClick(adInfo)
    }
}
