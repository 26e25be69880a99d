package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.utils.DimenUtils
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentTunePlaceBinding
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter.ZoneTypeLayoutInteractor
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter.ZoneTypeViewHolder

//Фрагмент ввода названия зоны
class AddDescriptionFragment: CoreFragment(R.layout.fragment_tune_place)
{
    override val name = "PlaceDescriptionScreen"

    //Фрагмент интерактор для работы с зоной
    var zoneInteractor: ZoneInteractor? = null

    //Биндинг вьюшки
    private var viewBinding: FragmentTunePlaceBinding? = null

    //Половина размера вью с типом
    private val halfSize = 18

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentTunePlaceBinding.bind(view)
        initViews()
    }

    //Получаем фрагмент интерактор
    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // The parent fragment must implement ZoneInteractor, or this cast throws on attach.
        // initRecyclerView and the complete button likewise cast it to ZoneTypeProvider and
        // AddPlaceView.
        zoneInteractor = parentFragment as ZoneInteractor
    }

    //Начальная настройка фрагмента
    private fun initViews()
    {
        // The rest of the setup needs the binding, so it is skipped when the binding is absent.
        viewBinding ?: return

        //Включаем опции
        setHasOptionsMenu(true)
        //Имя зоны
        viewBinding?.address?.text = zoneInteractor?.zone?.address

        //Включаем список типов
        initRecyclerView()

        //Слушатель изменений в ведении имени
        viewBinding?.nameTextView?.addTextChangedListener(object: TextWatcher
        {
            //Передача значения наверх
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                // Every keystroke is passed up right away. Length is checked only when the
                // complete button is pressed.
                zoneInteractor?.nameChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        //При нажатии на завершение ввода производим проверку
        viewBinding?.completeButton?.setOnClickListener {
            // A name counts as valid at 1 to 30 characters. An empty name or a 31-character name
            // shows the warning. The click is logged either way.
            if(viewBinding?.nameTextView?.text.isNullOrEmpty() || (viewBinding?.nameTextView?.text?.length ?: 0) > 30) showNameLengthWarning()
            else (parentFragment as AddPlaceView).descriptionSuccess()
            Log.logViewAction(this, it)
        }
    }

    //Сигнализирует о некоректом имени
    private fun showNameLengthWarning() = showError(Throwable(getString(R.string.place_name_length_error)))

    //Показываем ошибку
    private fun showError(throwable: Throwable)
    {
        //Получаем сообщение или заглушку
        val errorMessage = throwable.message ?: getString(R.string.unknown_error)
        //Отображаем ошибку
        viewBinding?.tunePlaceFragmentRoot?.let { Snackbar.make(it, errorMessage, Snackbar.LENGTH_LONG).show() }
    }

    //При обращении к дефолтной инициализации вью, делаем смещение контента для центровки значка, когда достигнут край списка
    private fun initRecyclerView()
    {
        viewBinding?.palceImageRecyclerView?.apply {
            // Half the screen width, minus halfSize, is padded on each side so the first and last
            // items can reach the centre. For example, a width of 1080 gives 540 - 18 = 522 on
            // each side.
            setPadding((DimenUtils.screenWidth / 2) - halfSize, paddingTop, (DimenUtils.screenWidth / 2) - halfSize, paddingBottom)

            //Центрируем признак, при торможении
            LinearSnapHelper().attachToRecyclerView(this)
            //Передаем адаптер
            adapter = (parentFragment as ZoneTypeProvider).zoneTypeAdapter

            //Пркручиваем признак на стартовую нулевую позицию при первом кадре
            triggerScroll()

            //Подписка на изменение в прокрутке
            addOnScrollListener(object: RecyclerView.OnScrollListener()
            {
                //Если остановились ищем центральный признак
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
                {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState)
                    {
                        RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_DRAGGING -> {}

                        // The central item is looked up only once the list has fully stopped.
                        // Dragging and settling states are ignored.
                        RecyclerView.SCROLL_STATE_IDLE -> findCentralItem(recyclerView)

                        else -> throw Throwable("Unknown Scroll State")
                    }
                }
            })
        }
    }

    //При остановке ленты находим центральный таб
    private fun findCentralItem(rvList: RecyclerView)
    {
        //Если тип лент менеджера подтверждает наш тип
        if(rvList.layoutManager is ZoneTypeLayoutInteractor)
        {
            //Получаем лемент по центру
            rvList.layoutManager?.let { (it as ZoneTypeLayoutInteractor).getCentralItem()?.let { view ->
                //Получаем модель текущего тика
                (rvList.getChildViewHolder(view) as? ZoneTypeViewHolder)?.zone?.let {
                    //Сигнализируем родителю
                    zoneInteractor?.zoneTypeChanged(it)
                }
            } }
        }
    }

    //Вызов принудительной прокрутки рекс вью
    private fun triggerScroll()
    {
        //Откладываем на следующий кадр
        viewBinding?.palceImageRecyclerView?.post {
            // Posting waits until the list is laid out. The small scroll then goes through
            // settling to idle, so findCentralItem reports the initial type without any user
            // scroll.
            viewBinding?.palceImageRecyclerView?.smoothScrollBy(-22, 0) }
    }

    override fun onDestroyView()
    {
        // The binding is cleared before super, so callbacks that run during teardown see no views.
        viewBinding?.palceImageRecyclerView?.adapter = null
        viewBinding = null
        super.onDestroyView()
    }
}
