package com.prinevia.flier.activities.account

import android.annotation.SuppressLint
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.user.ReturnUserRetire
import com.prinevia.flier.interfaces.ChoiceSource
import e.h.a.s
import e.h.a.x.a.b_2
import h.a.h_2
import h.a.i_2
import h.a.j_2
import h.a.s.d_2
import h.a.s.e_2

/**
 * Loads the retire choices from a single ReturnUserRetire fetch. The result is relayed as Any and
 * then repacked, the same way as the account choices.
 */
class RetireChoicesLoader : ChoiceSource {
    override fun loadChoices(): h_2<Any> {
        return h_2.t(fetchRetire().p(RetirePassthrough))
                .p(RetireCollector)
                // Repack as JSON
                .p(RetireJsonSerializer)
    }

    @SuppressLint("CheckResult")
    private fun fetchRetire(): h_2<ReturnUserRetire> {
        // Unlike the account user info, this result is not written to preferences.
        return UserApi().createUserInterface().getUserRetire()
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p(RetireWrapper)
    }

    private object RetireWrapper : e_2<ReturnUserRetire, h_2<ReturnUserRetire>> {
        override fun a(it: ReturnUserRetire): h_2<ReturnUserRetire> {
            return h_2.v(it)
        }
    }

    private object RetirePassthrough : e_2<ReturnUserRetire, h_2<ReturnUserRetire>> {
        override fun a(it: ReturnUserRetire): h_2<ReturnUserRetire> {
            return h_2.v(it)
        }
    }

    private object RetireCollector : e_2<h_2<ReturnUserRetire>, h_2<Any>> {
        override fun a(it: h_2<ReturnUserRetire>): h_2<Any> {
            return h_2.j(RetireObservable(it))
        }

        /**
         * Relays each item, error and completion from source to the observer without change.
         */
        class RetireObservable(private val source: h_2<ReturnUserRetire>) : j_2<Any> {
            override fun a(observer: i_2<Any>) {
                source.C(
                        RetireNextForwarder(observer),
                        RetireErrorForwarder(observer),
                        RetireCompleteForwarder(observer))
            }

            class RetireNextForwarder(private val observer: i_2<Any>) : d_2<ReturnUserRetire> {
                override fun a(item: ReturnUserRetire) {
                    observer.d(item)
                }
            }

            class RetireErrorForwarder(private val observer: i_2<Any>) : d_2<Throwable> {
                override fun a(e: Throwable) {
                    observer.a(e)
                }
            }

            class RetireCompleteForwarder(private val observer: i_2<Any>) : h.a.s.a {
                override fun run() {
                    observer.b()
                }
            }
        }
    }

    private object RetireJsonSerializer : e_2<Any, h_2<Any>> {
        override fun a(it: Any): h_2<Any> {
            // The !! throws NullPointerException when the conversion returns null.
            return h_2.v(s.a().a(b_2())
                    .b().c(Any::class.java).e(it)!!)
        }
    }
}
