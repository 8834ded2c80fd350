/* Reader script for article pages: sentences, play links, translations. */
(function(w,d){
var R=w.CIKUReader={version:"",channel:"",module:{}};
function all(){return d.querySelectorAll(".sentence");}
function go(u){w.location.href=u;}
R.setAppVersion=function(v){R.version=v;};
R.setChannelName=function(n){R.channel=n;var e=d.getElementById("J_CIKU_channel");if(e){e.textContent=n;e.onclick=function(){go("cmd://reader/touchChannelName");};}};
R.setModule=function(name,mode,opt){R.module[name]={mode:mode,opt:opt||{}};d.body.setAttribute("data-"+name,mode);};
R.setPlayTimes=function(i,n){var s=all();for(var k=0;k<s.length;k++){s[k].classList.toggle("playing",k==i);}var c=d.getElementById("J_CIKU_times");if(c){c.textContent=n>1?"x"+n:"";}};
R.highlight=function(t){var s=all();for(var k=0;k<s.length;k++){s[k].classList.toggle("playing",s[k].getAttribute("data-time")==t);}};
R.showtrans=function(data){var o=typeof data=="string"?JSON.parse(data):data;var s=all();(o.list||[]).forEach(function(it){var p=s[parseInt(it.order,10)-1];if(!p)return;var t=p.querySelector(".trans");if(!t){t=d.createElement("div");t.className="trans";p.appendChild(t);}t.textContent=it.text;t.onclick=function(e){e.stopPropagation();go("cmd://reader/trans?url="+d.body.getAttribute("data-id")+"/"+it.order);};});d.body.classList.remove("notrans");};
R.hidetrans=function(){d.body.classList.add("notrans");};
R.longTouch=function(){var s=w.getSelection&&w.getSelection().toString();if(s){go("cmd://reader/capture?word="+encodeURIComponent(s)+"&from=select");}};
R.clearHightWord=function(){var h=d.querySelectorAll(".word.on");for(var k=0;k<h.length;k++){h[k].classList.remove("on");}go("cmd://reader/clearCapture");};
function words(p){var txt=p.firstChild.nodeValue;p.removeChild(p.firstChild);var f=d.createElement("span");f.className="text";txt.split(/(\s+)/).forEach(function(x){if(/^\s+$/.test(x)||!x){f.appendChild(d.createTextNode(x));return;}var e=d.createElement("span");e.className="word";e.textContent=x;e.onclick=function(ev){ev.stopPropagation();R.clearHightWord();e.classList.add("on");go("cmd://reader/capture?word="+encodeURIComponent(x.replace(/[^\w'-]/g,""))+"&from=tap");};f.appendChild(e);});p.insertBefore(f,p.firstChild);}
var T=w.TextSelection;w.android=w.android||{};
w.android.selection={startTouch:function(x,y){var r=d.caretRangeFromPoint&&d.caretRangeFromPoint(x,y);if(!r||!T)return;var sel=w.getSelection();sel.removeAllRanges();sel.addRange(r);if(sel.modify){sel.modify("move","backward","word");sel.modify("extend","forward","word");}var t=sel.toString().trim();if(!t){T.ignoreSelection();return;}var p=r.startContainer.parentNode;while(p&&!(p.classList&&p.classList.contains("sentence")))p=p.parentNode;T.startSelection();T.selectionChanged(t,p?p.textContent:t);},
clearSelection:function(){w.getSelection().removeAllRanges();if(T)T.endSelection();}};
var s=all();for(var k=0;k<s.length;k++){(function(p){if(p.firstChild&&p.firstChild.nodeType==3)words(p);p.onclick=function(){go("cmd://media/play?time="+p.getAttribute("data-time"));};})(s[k]);}
})(window,document);
